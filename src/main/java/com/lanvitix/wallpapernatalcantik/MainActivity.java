/*
 * Builds a plain ListView of gallery titles in code and starts the matching gallery screen when a
 * row is tapped.
 */
package com.lanvitix.wallpapernatalcantik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Launcher screen: lists the galleries by title; a tap opens that gallery. */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * GALLERIES and TITLES are parallel: entry i of each describes the same gallery, so reordering
	 * one needs the same change in the other.
	 */
	private static final Class<?>[] GALLERIES = {Gallery114263.class, Gallery114271.class,
			Gallery114273.class, Gallery114274.class, Gallery114275.class};
	private static final int[] TITLES = {R.string.Gallery114263_activity_title,
			R.string.Gallery114271_activity_title, R.string.Gallery114273_activity_title,
			R.string.Gallery114274_activity_title, R.string.Gallery114275_activity_title};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] titles = new String[TITLES.length];
		for (int i = 0; i < TITLES.length; i++) {
			titles[i] = getString(TITLES[i]);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter rows follow TITLES order, so the tapped position indexes GALLERIES directly;
		// position 2 opens Gallery114273.
		Navigator.startActivity(this, new Intent(this, GALLERIES[position]));
	}
}
