/*
 * Shows the home grid: onCreate builds one text tile per gallery title, and a tap on a tile starts
 * the gallery activity at the same position. The titles array in onCreate and the galleries field
 * are parallel, so tile i always opens galleries[i].
 */
package com.mivorio.dev703525.app799251;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * The home screen, opened from the launcher: one tile for each gallery, and a tap opens it.
 */
public class Activity000 extends MivorioActivity implements AdapterView.OnItemClickListener {
    /**
     * Order must match the titles built in onCreate, or a tap opens the wrong screen or indexes
     * past the end.
     */
    private static final Class<?>[] galleries = {Gallery152932.class, Gallery204738.class};

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_000_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = {
                getString(R.string.Gallery152932_activity_title),
                getString(R.string.Gallery204738_activity_title)
        };
        GridView grid = findViewById(R.id.galleries);
        grid.setAdapter(new ArrayAdapter<String>(this, new SquareTitleLayoutProvider().getLayout(), titles));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes straight from the adapter, so with two tiles it is 0 or 1.
        startActivity(new Intent(this, galleries[position]));
    }
}
