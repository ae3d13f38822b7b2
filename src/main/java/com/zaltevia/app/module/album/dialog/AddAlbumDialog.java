/*
 * Shows a dialog with a transparent background, a name field, and submit and cancel buttons, and
 * passes button taps to a registered OnAddAlbumListener. Views are inflated in onCreateView and
 * wired in onActivityCreated, and the caller reads the typed name through getName.
 */
package com.zaltevia.app.module.album.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaltevia.app.R;

public class AddAlbumDialog extends DialogFragment {

	private View mView;
	private OnAddAlbumListener mListener;
	private Context mContext;

	private EditText nameEt;

	public AddAlbumDialog() {

	}

	@SuppressLint("ValidFragment")
	public AddAlbumDialog(Context context) {
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置对话框背景为透明
		mView = inflater.inflate(R.layout.dialog_add_album, container);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Wiring runs here rather than in onCreateView because init finds views through getView,
		// which returns the inflated layout only after onCreateView has returned.
		init();
	}

	private void init() {
		getView().findViewById(R.id.Btn_submit).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Submit does not dismiss the dialog itself.
						if (mListener != null) {
							mListener.onSubmit();
						}
					}
					
				});

		getView().findViewById(R.id.Btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							dismiss();
							mListener.onCancel();
						}
					}
					
				});

		nameEt = (EditText) getView().findViewById(
				R.id.EditText_name);
	}

	public void setOnAddAlbumListener(OnAddAlbumListener listener) {
		mListener = listener;
	}
	
	/**
	 * nameEt is assigned only in init, so this must not be called before onActivityCreated has
	 * run.
	 */
	public String getName() {
		return nameEt.getText().toString();
	}
	
	public interface OnAddAlbumListener {
		void onSubmit();
		void onCancel();
	}
}
