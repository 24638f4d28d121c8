/*
 * A status panel that inflates its own layout and shows one state at a time by switching which of
 * its children are visible: loading spinner, hidden after a load, error with retry, empty result,
 * sign-in required, or a plain notice with or without icon. initView must have found every child
 * first, because each state method uses those fields without checks. Each state method sets the
 * visibility of the panel and of the children it touches, so for those children the last call
 * wins. The retry button's click handler is set separately through setBtnRetryListener.
 */
package com.cucumber.clashroyaleguide.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cucumber.clashroyaleguide.R;

public class LoadingView extends LinearLayout {
	private View progressBarLayout;
	private TextView loadingError;
	private TextView loadingErrorSubtext;
	private TextView btnRetry;
	private View loadingErrorView;
	private View emptyView;
	private ImageView icon;

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadingView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * In the layout editor this returns before inflating, which leaves every child field null, so
	 * no state method may be called there.
	 */
	private void initView(Context context) {
		if (isInEditMode())
			return;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_loading_view, this, true);

		// The lookups search the children just inflated with attachToRoot true; an id missing from
		// that layout leaves its field null, and the state methods then throw a
		// NullPointerException.
		progressBarLayout = getRootView().findViewById(R.id.progress_bar_layout);
		loadingError = (TextView) getRootView().findViewById(R.id.loadingerror);
		loadingErrorSubtext = (TextView) getRootView().findViewById(R.id.loadingerror_subtext);
		emptyView = getRootView().findViewById(R.id.empty_layout);
		btnRetry = (TextView) getRootView().findViewById(R.id.btn_retry);
		loadingErrorView = getRootView().findViewById(R.id.loading_error_layout);
		icon = (ImageView)getRootView().findViewById(R.id.icon);
	}

	/**
	 * Besides showing the spinner, this is the only method that restores the default error and
	 * retry texts and hides emptyView. It therefore resets whatever restricted, notice or
	 * loadError(String) left behind.
	 */
	public void loadBegin() {
		progressBarLayout.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		loadingError.setText(getContext().getResources().getString(R.string.loading_error));
		btnRetry.setText(getContext().getResources().getString(R.string.btn_retry_label));
		loadingError.setVisibility(View.GONE);
		loadingErrorSubtext.setVisibility(View.GONE);
		loadingErrorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		btnRetry.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
	}

	/**
	 * Hiding the panel itself hides every child, so emptyView and icon keep their old visibility
	 * until the next state method sets them.
	 */
	public void loadFinish() {
		setVisibility(View.GONE);
		progressBarLayout.setVisibility(View.GONE);
		loadingError.setVisibility(View.GONE);
		loadingErrorSubtext.setVisibility(View.GONE);
		loadingErrorView.setVisibility(View.GONE);
		btnRetry.setVisibility(View.GONE);
	}

	public void loadError() {
		setVisibility(View.VISIBLE);
		progressBarLayout.setVisibility(View.GONE);
		loadingError.setVisibility(View.VISIBLE);
		loadingErrorSubtext.setVisibility(View.GONE);
		loadingErrorView.setVisibility(View.VISIBLE);
		btnRetry.setVisibility(View.VISIBLE);
		icon.setVisibility(View.VISIBLE);
	}

	/**
	 * Markup in mess is rendered through Html.fromHtml; a null or empty mess keeps whatever text
	 * loadingError already holds.
	 */
	public void loadError(String mess) {
		setVisibility(View.VISIBLE);
		progressBarLayout.setVisibility(View.GONE);
		loadingError.setVisibility(View.VISIBLE);
		loadingErrorSubtext.setVisibility(View.GONE);
		loadingErrorView.setVisibility(View.VISIBLE);
		btnRetry.setVisibility(View.VISIBLE);
		icon.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(mess)) {
			loadingError.setText(Html.fromHtml(mess));
		}
	}

	public void loadEmpty() {
		setVisibility(View.VISIBLE);
		progressBarLayout.setVisibility(View.GONE);
		loadingError.setVisibility(View.GONE);
		loadingErrorSubtext.setVisibility(View.GONE);
		loadingErrorView.setVisibility(View.GONE);
		btnRetry.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Reuses the error layout with the sign-in texts and leaves icon as the previous state set it;
	 * only loadBegin brings back the default error and retry texts.
	 */
	public void restricted() {
		setVisibility(View.VISIBLE);
		progressBarLayout.setVisibility(View.GONE);
		loadingError.setVisibility(View.VISIBLE);
		loadingErrorSubtext.setVisibility(View.GONE);
		loadingErrorView.setVisibility(View.VISIBLE);
		btnRetry.setVisibility(View.VISIBLE);
		loadingError.setText(getContext().getResources().getString(R.string.restricted));
		btnRetry.setText(getContext().getResources().getString(R.string.signin));
	}

	public void notice(String content) {
		setVisibility(View.VISIBLE);
		progressBarLayout.setVisibility(View.GONE);
		btnRetry.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
		loadingError.setVisibility(View.VISIBLE);
		loadingErrorSubtext.setVisibility(View.GONE);
		loadingErrorView.setVisibility(View.VISIBLE);
		loadingError.setText(content);
	}

	/**
	 * Same as notice but with the icon shown; making the panel visible last gives the same end
	 * state.
	 */
	public void noticeWIcon(String content) {
		progressBarLayout.setVisibility(View.GONE);
		btnRetry.setVisibility(View.GONE);
		icon.setVisibility(View.VISIBLE);
		loadingError.setVisibility(View.VISIBLE);
		loadingErrorSubtext.setVisibility(View.GONE);
		loadingErrorView.setVisibility(View.VISIBLE);
		loadingError.setText(content);
		setVisibility(View.VISIBLE);

	}

	/**
	 * A null listener is ignored, so an existing click handler cannot be removed through this
	 * method.
	 */
	public void setBtnRetryListener(View.OnClickListener listener) {
		if (listener != null) {
			btnRetry.setOnClickListener(listener);
		}
	}
}
