package com.milador;

import android.content.Intent;
import android.view.View;

/**
 * Opens the chapters of the tapped unit. The cell's tag is the unit's topic id.
 */
class UnitItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final UnitsFragment fragment;

    UnitItemClickListener(UnitsFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(android.widget.AdapterView adapterView, View view, int position, long rowId) {
        Intent intent = new Intent(fragment.getActivity(), ChapterPage.class);
        intent.setData(android.net.Uri.parse((String) view.getTag()));
        fragment.startActivity(intent);
    }
}
