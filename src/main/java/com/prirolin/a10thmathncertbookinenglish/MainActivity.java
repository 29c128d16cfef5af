/*
 * Lists the titles of the chapters string array on a screen that is only that list, and a tap
 * starts MainActivity2 with the tapped title in the PdfFileName extra. The ListView is built in
 * code and is the content frame's only child, which is how the tests reach it.
 */
package com.prirolin.a10thmathncertbookinenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    // MainActivity2 takes its log tag from this class's simple name.
    public static class InterstitialAdActivity {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter shows this array in order, so a tapped position indexes the same title;
        // position 9 gives the tenth.
        final String[] chapters = getResources().getStringArray(R.array.chapters);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chapters));
        // Opens the tapped chapter by its title, which MainActivity2 maps to its asset.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, MainActivity2.class);
                intent.putExtra("PdfFileName", chapters[position]);
                startActivity(intent);
            }
        });
        setContentView(list);
    }
}
