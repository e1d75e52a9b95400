// Stand-in for MaterialShowcaseView's uk.co.deanwild.materialshowcaseview.ShowcaseConfig (the
// library is served only by JitPack, which the build does not use): settings that a
// MaterialShowcaseSequence applies to each of its items.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private int delay;

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }
}
