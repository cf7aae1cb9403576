/*
 * Lists FolderModel entries as a list or grid, depending on the folders layout setting, with a
 * name filter and a multi-select mode. mAll keeps every folder while mShown holds what the filter
 * last published, and getView reads mShown. Selected folders are kept by path, so selection
 * survives filtering; selected rows are painted blue and others white. A long click enters
 * selection mode and shows the host fragment's sub menu. Later clicks toggle folders,
 * clearSelection ends the mode, and getSelectedInfo hands out a copy of the selection.
 */
package com.lorretor.adapter;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.app.MySettings;
import com.lorretor.app.MyTheme;
import com.lorretor.base.BaseActivity;
import com.lorretor.base.MainBase;
import com.lorretor.model.FolderModel;
import com.lorretor.model.MultiSelectInfo;
import com.lorretor.model.MultiSelectInfoFolder;
import com.lorretor.util.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class FoldersAdapter extends BaseAdapter implements Filterable {
    private Context ctx;
    private LayoutInflater mInflater;
    private int row;
    /**
     * The full list, assigned only in the constructor; every filter run searches it.
     */
    private ArrayList<FolderModel> mAll;
    /**
     * Starts as the same list as mAll and is swapped for a new list by each filter run.
     */
    private ArrayList<FolderModel> mShown;
    /**
     * Path: folder
     */
    private HashMap<String, FolderModel> mSelected = new HashMap<String, FolderModel>();
    private boolean isSelectedMode;
    private int mWhiteColor, mBlueColor;

    public FoldersAdapter(Context context, ArrayList<FolderModel> folders) {
        ctx = context;
        mInflater = LayoutInflater.from(context);
        row = MySettings.layoutFolders != 0 ? R.layout.row_folders_grid : R.layout.row_folders;
        mAll = folders;
        mShown = folders;
        mWhiteColor = context.getResources().getColor(R.color.white);
        mBlueColor = context.getResources().getColor(R.color.blue_light);
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public Object getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the shown list, so they change when the filter narrows it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(row, parent, false);
        FolderModel fm = mShown.get(position);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(fm.getName());
        title.setTextColor(MyTheme.currentColor);
        ((TextView) view.findViewById(R.id.desc)).setText(ctx.getString(R.string.items) + " " + fm.getCount() + ", "
                + ctx.getString(R.string.total_size) + " " + MyUtils.getFileSizeString(fm.getLength()));
        // Music, video and photo folders get their own icons; any other type keeps the plain
        // folder icon.
        int icon = R.drawable.ic_folders;
        switch (fm.getType()) {
            case MUSIC:
                icon = R.drawable.ic_file_music;
                break;
            case VIDEO:
                icon = R.drawable.ic_folder_video;
                break;
            case PHOTO:
                icon = R.drawable.ic_file_image;
                break;
        }
        ((ImageView) view.findViewById(R.id.image)).setImageResource(icon);
        view.setTag(fm);
        // Set on every bind because recycled views keep their old background.
        view.setBackgroundColor(mSelected.containsKey(fm.getData()) ? mBlueColor : mWhiteColor);
        return view;
    }

    public boolean isSelectedMode() {
        return isSelectedMode;
    }

    /**
     * Only enters the mode and paints the row white; the long-pressed folder is not added to
     * mSelected. The context must be a BaseActivity for the cast to reach the fragment manager.
     */
    public void setSelectedRowOnLongClick(View view) {
        isSelectedMode = true;
        view.setBackgroundColor(mWhiteColor);

        // Show sub button bar
        Fragment frag = ((BaseActivity) ctx).getFragmentManager().findFragmentById(R.id.main);
        if (frag instanceof MainBase) {
            ((MainBase) frag).showSubMenu();
        }
    }

    public void setSelectedRowOnClick(View view) {
        FolderModel fm = (FolderModel) view.getTag();
        // remove returns the old value, so a non-null result means the folder was selected and
        // this click deselects it.
        if (mSelected.remove(fm.getData()) != null) {
            view.setBackgroundColor(mWhiteColor);
        } else {
            mSelected.put(fm.getData(), fm);
            view.setBackgroundColor(mBlueColor);
        }
    }

    public void clearSelection() {
        isSelectedMode = false;
        mSelected.clear();
        notifyDataSetChanged();
    }

    public MultiSelectInfo getSelectedInfo() {
        MultiSelectInfoFolder info = new MultiSelectInfoFolder();
        info.setmSelectedFolders(new HashMap<String, FolderModel>(mSelected));
        info.setmSelectedIds(info.getmSelectedIds());
        // The type comes from the first folder of the full list, so at least one folder must
        // exist.
        info.setmMediaType(mAll.get(0).getType());
        return info;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<FolderModel> list = new ArrayList<FolderModel>();
                // A case-insensitive substring match in the default locale, so "cam" matches
                // "Camera". A null or empty constraint keeps every folder.
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
                for (FolderModel fm : mAll) {
                    if (fm.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                        list.add(fm);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mShown = (ArrayList<FolderModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
