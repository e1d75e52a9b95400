/*
 * Shows the user's collected works by adding a COLLECTION-type SquareWorkListFragment into
 * layout_collection under the tag collection. The back button is handled by
 * CollectionCloseListener.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.view.View;

import com.brarolio.colorfill.request.WorksListRequest;

public class CollectionActivity extends BaseActivity {

	private View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		setupBackButton();
		showCollectionFragment();
	}

	private void setupBackButton() {
		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(new CollectionCloseListener(this));
	}

	private void showCollectionFragment() {
		SquareWorkListFragment listFragment = SquareWorkListFragment.newInstance(WorksListRequest.WorksType.COLLECTION, null);
		// commit() queues the add, so the fragment appears after onCreate returns rather than at
		// once.
		getSupportFragmentManager().beginTransaction().add(R.id.layout_collection, listFragment, "collection").commit();
	}
}
