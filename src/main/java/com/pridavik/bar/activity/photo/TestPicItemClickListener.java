/*
 * A tap on a folder opens ImageGridActivity with that folder's image list as the imagelist extra,
 * then finishes this activity so going back skips the folder list.
 */
package com.pridavik.bar.activity.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class TestPicItemClickListener implements
        AdapterView.OnItemClickListener {
    final TestPicActivity activity;

    TestPicItemClickListener(TestPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // The cast picks the Serializable overload of putExtra and fails at run time for a list
        // type that is not Serializable.
        intent.putExtra("imagelist",
                (Serializable) activity.folders.get(position).images);
        activity.startActivity(intent);
        activity.finish();
    }
}
