/*
 * Shows a small title-less dialog-style screen for one favorites playlist, named by intent extras,
 * with rename, delete and close actions. Rename and delete each confirm through an AlertDialog and
 * refuse to run when the name or type extra is empty. After confirmation, the MySql call runs on a
 * new thread. That thread then broadcasts ACTION_UPDATE_MAIN_FAVORITE and finishes the activity.
 * Deleting also resets a stored spinner position to 0 before the broadcast.
 */
package com.lorretor.submenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.app.MyTheme;
import com.lorretor.db.MySql;
import com.lorretor.favorite.MainFavorite;
import com.lorretor.model.Constant;

public class ActionFavoriteActivity extends Activity implements View.OnClickListener {

    private TextView mRename;
    private TextView mDelete;
    private TextView mClose;
    private TextView mTitle;

    private String mCurrentPlaylistName;
    private String mCurrentType;
    private String mDeleteBody;

    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread.
     */
    final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite_action);

        Intent intent = getIntent();
        // Both extras may be absent; removePlaylist and renamePlaylist then return without doing
        // anything.
        mCurrentPlaylistName = intent.getStringExtra(Constant.EXTRA_PLAYLIST_NAME);
        mCurrentType = intent.getStringExtra(Constant.EXTRA_TYPE);
        mClose = (TextView) findViewById(R.id.close);
        mRename = (TextView) findViewById(R.id.rename);
        mDelete = (TextView) findViewById(R.id.delete);
        mTitle = (TextView) findViewById(R.id.title);

        mDeleteBody = getString(R.string.dialog_delete_playlist_body);

        mTitle.setText(mCurrentPlaylistName);

        mDelete.setOnClickListener(this);
        mRename.setOnClickListener(this);
        mClose.setOnClickListener(this);

        mTitle.setTextColor(MyTheme.currentColor);
        mClose.setTextColor(MyTheme.currentColor);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rename:
                renamePlaylist();
                break;
            case R.id.delete:
                removePlaylist();
                break;
            case R.id.close:
                ActionFavoriteActivity.this.finish();
                break;
        }
    }

    protected void changePage() {
        // Posting defers the fragment swap until the main thread's current work is done.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().replace(R.id.main, new MainFavorite()).commit();
            }
        });
    }

    private void removePlaylist() {
        Log.i("removePlaylist()", mCurrentPlaylistName + " " + mCurrentType);
        if (TextUtils.isEmpty(mCurrentPlaylistName) || TextUtils.isEmpty(mCurrentType)) {
            return;
        }

        LayoutInflater myLayout = LayoutInflater.from(ActionFavoriteActivity.this);
        View view = myLayout.inflate(R.layout.dialog_remove_playlist, null);

        final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkboxIsRemoveItems);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // For a playlist "Rock" the title reads as the delete body text followed by " Rock ?".
        builder.setTitle(mDeleteBody + " " + mCurrentPlaylistName + " ?");



        builder.setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("checkbox.isChecked()", checkbox.isChecked() + "");
                // The checkbox chooses the database call: checked uses removePlaylist, unchecked
                // uses removePlaylistWithoutElements.
                if (checkbox.isChecked()) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MySql.removePlaylist(getApplicationContext(), mCurrentPlaylistName);
                            // commit() writes synchronously, so the reset position is stored
                            // before the broadcast below is sent.
                            getSharedPreferences("base.MainActivity", MODE_PRIVATE).edit().putInt(Constant.SPINNER_POSITION_TYPE_FAVORITE_INT, 0).commit(); // MainActivity.getPreferences, read by MainFavorite
                            ActionFavoriteActivity.this.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
                            ActionFavoriteActivity.this.finish();

                        }
                    }).start();


                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MySql.removePlaylistWithoutElements(getApplicationContext(), mCurrentPlaylistName);
                            getSharedPreferences("base.MainActivity", MODE_PRIVATE).edit().putInt(Constant.SPINNER_POSITION_TYPE_FAVORITE_INT, 0).commit(); // MainActivity.getPreferences, read by MainFavorite
                            ActionFavoriteActivity.this.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
                            ActionFavoriteActivity.this.finish();

                        }
                    }).start();

                }
            }

        });
        builder.setNegativeButton(R.string.cancel, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog dialog = builder.create();
        // The checkbox view is attached after create() and before show(), so it appears inside the
        // dialog.
        dialog.setView(view);

        dialog.show();


    }


    protected void renamePlaylist() {
        Log.i("renamePlaylist()", mCurrentPlaylistName + " " + mCurrentType);
        if (TextUtils.isEmpty(mCurrentPlaylistName) || TextUtils.isEmpty(mCurrentType)) {
            return;
        }


        LayoutInflater myLayout = LayoutInflater.from(ActionFavoriteActivity.this);
        View view = myLayout.inflate(R.layout.dialog_edit_title, null);
        final EditText inputTitle = (EditText) view.findViewById(R.id.titleEdit);

        try {
            inputTitle.setText(mCurrentPlaylistName);
            // Puts the cursor after the current name so typing appends to it.
            inputTitle.setSelection(mCurrentPlaylistName.length());
        } catch (Exception e) {
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.rename);


        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // Whitespace is trimmed, so a name of only spaces counts as empty.
                final String newTitle = inputTitle.getText().toString().trim();
                if (TextUtils.isEmpty(newTitle)) {
                    // The dialog still closes after this toast, so the user must press rename
                    // again to retry.
                    Toast.makeText(ActionFavoriteActivity.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions are swallowed, so if renaming fails no broadcast is sent and
                        // the activity stays open.
                        try {
                            MySql.renamePlaylist(getApplicationContext(), mCurrentPlaylistName, newTitle);

                            ActionFavoriteActivity.this.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
                            ActionFavoriteActivity.this.finish();

                        } catch (Exception e) {
                        }
                    }
                }).start();


            }
        });
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.setView(view).create().show();
    }

}
