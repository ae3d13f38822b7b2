/*
 * Shows a panel for choosing the album that edited pictures are uploaded into, with an add-album
 * button and an upload button, both sized from the screen width. Picks in the embedded album list
 * are stored as an album id. The upload button passes that id to the registered listener. The host
 * fills the list through updateAlbums and addAlbum and can read the current pick at any time
 * through getSelectAlbumId.
 */
package com.zaltevia.app.module.album.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AlbumBean;
import com.zaltevia.app.util.ScreenUtil;

import java.util.List;

public class EditPicsRightAddAlbumView extends LinearLayout {

    private Context mContext;
    private AlbumSelectListView mAlbumSelectView;
    private OnEditPicsRightAddAlbumViewListener mListener;

    /**
     * Id of the last album tapped in the list. It stays null until the first selection, so an
     * upload before any pick passes null to onConfirmUpload.
     */
    private String selectAlbumId;

    /**
     * Callbacks to the host. Every click handler checks for a null listener first, so events are
     * dropped while none is set.
     */
    public interface OnEditPicsRightAddAlbumViewListener {

        void onConfirmUpload(String aid);
        void onAddAlbum();
        void onAlbumRefresh();


    }

    /**
     * All three constructors store the context and inflate the same content, so the view behaves
     * the same whether it is built in code or from XML.
     */
    public EditPicsRightAddAlbumView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditPicsRightAddAlbumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditPicsRightAddAlbumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_edit_pics_right_add_album, this, true);
        // The container is 80% of the screen width and half as tall; on a 1080 px wide screen that
        // is 864 by 432 px. The casts require the container to sit in a LinearLayout and the add
        // button in a RelativeLayout.
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.Container_add).getLayoutParams();
        containerLayoutParams.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8f);
        containerLayoutParams.height = (int) (containerLayoutParams.width / 2f);

        ImageView btnAdd = (ImageView) findViewById(R.id.Btn_add);
        TextView btnUpload = (TextView) findViewById(R.id.Btn_upload);
        RelativeLayout.LayoutParams addButtonLayoutParams = (RelativeLayout.LayoutParams) btnAdd.getLayoutParams();
        // The add button is a square one third of the container width, 288 px in the example
        // above.
        addButtonLayoutParams.width = addButtonLayoutParams.height = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8f / 3f);

        btnUpload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onConfirmUpload(selectAlbumId);
                }
            }
        });

        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onAddAlbum();
                }
            }
        });

        mAlbumSelectView = (AlbumSelectListView) findViewById(R.id.AlbumSelectView);
        mAlbumSelectView.setAlbumSelectListener(new AlbumSelectListView.AlbumSelectListener() {
            @Override
            public void onSelect(int index, AlbumBean item, List<AlbumBean> albumList) {
                // The highlight moves to the tapped row before the id is stored. onAlbumRefresh
                // carries no data, so a listener reads the new pick through getSelectAlbumId.
                mAlbumSelectView.setSelectIndex(index);
                selectAlbumId = item.getAid();
                if(mListener != null) {
                    mListener.onAlbumRefresh();
                }
            }
        });
    }

    /**
     * Both list methods only delegate to the embedded list view, and neither touches
     * selectAlbumId.
     */
    public void updateAlbums(List<AlbumBean> albumList) {
        mAlbumSelectView.updateData(albumList);
    }

    public void addAlbum(AlbumBean albumBean) {
        mAlbumSelectView.insertData(albumBean);
    }

    public void setOnEditPicsRightAddAlbumViewListener(OnEditPicsRightAddAlbumViewListener listener) {
        mListener = listener;
    }

    public String getSelectAlbumId() {
        return selectAlbumId;
    }
}
