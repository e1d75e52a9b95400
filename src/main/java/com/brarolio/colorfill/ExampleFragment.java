/*
 * Shows one template's large image together with either its price or a purchased mark. It wires
 * the buy, relevance, background-tap and back-key actions to helper listeners, each built with
 * this fragment. The TemplateInfo comes from the fragment arguments, and the image loads through
 * the universal image loader with cached options.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.utils.ImageOptions;

public class ExampleFragment extends BaseFragment {
    private ImageView imageView;
    private Button relevanceButton;
    private View buyView;
    private View purchasedView;
    private TextView priceView;
    ExampleSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_example, container, false);
        imageView = (ImageView) view.findViewById(R.id.image);
        relevanceButton = (Button) view.findViewById(R.id.btn_relevance);
        buyView = view.findViewById(R.id.btn_buy);
        purchasedView = view.findViewById(R.id.purchased);
        priceView = (TextView) view.findViewById(R.id.price);

        // Requires the arguments to hold a serializable TemplateInfo under "template_info"; it
        // drives the status, price, image URL and click handlers below.
        TemplateInfo info = (TemplateInfo) getArguments().getSerializable("template_info");
        // Only a PURCHASED status shows the purchased mark; any other status shows the price, so
        // exactly one of the two views is visible.
        if(info.status == TemplateInfo.Status.PURCHASED) {
            purchasedView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);
        } else {
            purchasedView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
        }
        priceView.setText(info.priceStr);
        // The same TemplateInfo instance goes to both the buy and the relevance listeners, so both
        // act on the template this page shows.
        buyView.setOnClickListener(new TemplateItemClickListener(this, info));
        String imageUrl = info.largeUrl;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptions.getCachedOptions());
        view.setOnClickListener(new ExampleCloseClickListener(this));

        // ensure the example will handle the back-key pressed
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener(this));
        relevanceButton.setOnClickListener(new RelevanceClickListener(this, info));

        return view;
    }

    interface ExampleSelectListener {
        void onExampleSelected(TemplateInfo info);
    }

    public void setListener(ExampleSelectListener listener) {
        this.listener = listener;
    }
}
