// Stand-in for MaterialShowcaseView's uk.co.deanwild.materialshowcaseview.IShowcaseListener (the
// library is served only by JitPack, which the build does not use).
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
