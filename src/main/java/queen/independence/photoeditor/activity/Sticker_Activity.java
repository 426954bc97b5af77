/*
 * Lists every file in the "sticker" assets folder in a grid. Tapping one stores its asset path in
 * the shared EditorState and finishes with RESULT_OK. The back button leaves without setting a
 * result.
 */
package queen.independence.photoeditor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import app.StickerGridAdapter;
import app.EditorState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import queen.independence.photoeditor.R;

public class Sticker_Activity extends Activity {
public String[] sticker;
public TextView title;
public ImageView back;
public GridView gridview;
public ArrayList<String> stickerList;
@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        title=(TextView)findViewById(R.id.textView142);

        back=(ImageView)findViewById(R.id.btnBack);

        gridview=(GridView)findViewById(R.id.tattooGrid);

        try {
        // AssetManager.list returns bare names relative to the folder, which is why the click
        // handler prefixes "sticker/" again.
        sticker = getAssets().list("sticker");
        } catch (IOException e) {
        e.printStackTrace();
        }

        // The same list backs both the adapter and the click handler, so a grid position maps
        // straight to a file name; position 0 is the first name the listing returned.
        stickerList=new ArrayList<String>(Arrays.asList(sticker));

        gridview.setAdapter(new StickerGridAdapter(this,stickerList));

        back.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // onBackPressed finishes without a result, so the caller sees RESULT_CANCELED and leaves
        // EditorState.stickerPath unread.
        onBackPressed();

        }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hand the chosen asset path back to the editor
        EditorState.stickerPath="sticker/" + stickerList.get(position);
        // The editor reads EditorState.stickerPath only after RESULT_OK, so the path must be set
        // before finishing.
        setResult(RESULT_OK);
        finish();
        }
        });

        }
    }
