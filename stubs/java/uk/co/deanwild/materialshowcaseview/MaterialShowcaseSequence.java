// Stand-in for MaterialShowcaseView's uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence
// (the library is served only by JitPack, which the build does not use): a small working
// replacement that shows its showcases one after another, each after the previous is dismissed.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<MaterialShowcaseView>();
    private OnSequenceItemShownListener onItemShownListener;
    private ShowcaseConfig config;
    private int position;

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.onItemShownListener = listener;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    public void start() {
        position = 0;
        showNext();
    }

    void showNext() {
        if (activity.isFinishing() || position >= items.size()) {
            return;
        }
        MaterialShowcaseView item = items.get(position);
        if (config != null) {
            item.setDelay(config.getDelay());
        }
        item.setSequence(this);
        item.show();
        if (onItemShownListener != null) {
            onItemShownListener.onShow(item, position);
        }
    }

    void onItemDismissed() {
        position++;
        showNext();
    }
}
