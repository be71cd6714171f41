/*
 * Lists comment-bank entries, each row showing the entry's content after URL-decoding it as UTF-8.
 */
package com.android.activity.homeworkmanage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.mine.model.CommentBankModel;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EvaluationLibraryAdapter extends ArrayListAdapter<CommentBankModel> {

	public EvaluationLibraryAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			// Each row is inflated once and its text view is cached in the tag, so recycled rows
			// reuse it.
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.evaluation_library_item, null);
			holder = new Holder();
			holder.tvEvaluationLibrary = (TextView) convertView
					.findViewById(R.id.tv_evaluationlibrary);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CommentBankModel bankModel = mList.get(position);
		// The text starts empty, so a row whose decoding throws UnsupportedEncodingException shows
		// blank text instead of the encoded form.
		String content = "";
		try {
			// URLDecoder turns %XX sequences into bytes read as UTF-8 and turns '+' into a space,
			// so stored text "a%20b+c" displays as "a b c".
			content = URLDecoder.decode(bankModel.getContent(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		holder.tvEvaluationLibrary.setText(content);
		return convertView;
	}

	class Holder {
		private TextView tvEvaluationLibrary;
	}
}
