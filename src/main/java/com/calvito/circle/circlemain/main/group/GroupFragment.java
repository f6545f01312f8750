/*
 * Shows a paged, pull-to-refresh list of GroupWork entries fetched from the server, with a header
 * that shows the total count. onCreateView builds the response callback, registers a login/logout
 * receiver, sets up the progress view, UI and listeners, then requests page 1. initData sends id,
 * page and a limit of 20 through DataProcessCenter, and the callback parses the JSON into
 * renderGroup, which fills the shared glist. The fields page, loading and end_flag are shared by
 * the refresh, scroll, retry and broadcast paths: loading blocks overlapping requests until
 * getDataEnd clears it, and end_flag stops paging once a short or empty page marks the end.
 */
package com.calvito.circle.circlemain.main.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvito.circle.R;
import com.calvito.circle.base.BaseFragment;
import com.calvito.circle.base.constans.CircleContants;
import com.calvito.circle.base.net.datacenter.DataProcessCenter;
import com.calvito.circle.base.net.datacenter.IDataCallBack;
import com.calvito.circle.base.pagelayout.ProgressbarHelper;
import com.calvito.circle.base.view.MyToast;
import com.calvito.circle.base.view.pulltorefresh.PullToRefreshBase;
import com.calvito.circle.base.view.pulltorefresh.PullToRefreshListView;
import com.calvito.circle.circlemain.teamdetail.AddGroupActivity;
import com.calvito.circle.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.daoexample.model.GroupWork;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GroupFragment extends BaseFragment implements View.OnClickListener {

	private IDataCallBack iDataCallBack;
	private MessageLoginSucc messageLoginSucc;

	private PullToRefreshListView refreshListView;
	private ListView mListView;
	private View llFooter;
	private View footer;
	
	// 加载框助手以及请求的页数
	private GroupAdapter mAdapter;
	private TextView group_num;
	private ProgressbarHelper mProgressbarHelper;
	private View mProgressbarView;
	private int page = 1;
	private boolean loading = false;
	private boolean end_flag = false;
	private List<GroupWork> glist=new ArrayList<GroupWork>();

	/**
	 * Must run before initData, which hands iDataCallBack to each request; the reply needs a
	 * "group_data" array and a "count" string.
	 */
	private void OnDataCallBack() {
		iDataCallBack = new IDataCallBack() {

			@Override
			public void getDataSucc(String url, String data) {
				Gson gson = new Gson();
				// Any parse failure, such as a missing key, lands in the catch and shows the
				// failed state, even when earlier pages are already listed.
				try {
					JSONObject result = new JSONObject(data);
					String datajson=result.getString("group_data");
					String num=result.getString("count");
					group_num.setText(num);
					// The anonymous TypeToken subclass keeps the List<GroupWork> element type so
					// Gson builds GroupWork objects.
					List<GroupWork> templist=gson.fromJson(datajson, new TypeToken<List<GroupWork>>() {
						}.getType());
					renderGroup(templist);
					
				} catch (Exception e) {
					mProgressbarHelper.onFailed();
				}

			}

			@Override
			public void getDataErrorCode(String url, int errorCode, String content) {
				mProgressbarHelper.onFailed();
			}

			@Override
			public void getDataEmpty(String url) {
				// On page 1 an empty answer leaves nothing to show; on a later page it means the
				// previous page was the last.
				if (page == 1) {
					mProgressbarHelper.onFailed();
				} else {
					if (isAdded()) {
						MyToast.show(getActivity(), getString(R.string.has_reach_bottom));
						// The footer is added only while exactly one footer view exists, so a
						// repeated empty answer does not add it twice.
						if (mListView.getFooterViewsCount() == 1) {
							llFooter = footer.findViewById(R.id.ll_footerview);
							llFooter.setOnClickListener(GroupFragment.this);
							llFooter.setVisibility(View.VISIBLE);
							mListView.addFooterView(footer);
							// Once set, onLastItemVisible hides the loading view instead of
							// requesting another page.
							end_flag = true;
						}
					}
				}

			}


			@Override
			public void getDataError(String url) {
				mProgressbarHelper.onFailed();
			}

			@Override
			public void getDataEnd(String url) {
				// Clearing loading here is what lets the next refresh or scroll start a request.
				loading = false;
				refreshListView.onRefreshComplete();
			}

		};
	}

	public ListView getmListView() {
		return mListView;
	}
	

	/**
	 * 注册登陆和登出成功的广播
	 */
	private void register() {
		// Each call makes a new receiver; onDestroyView unregisters the one stored here, so both
		// must stay paired per view.
		messageLoginSucc = new MessageLoginSucc();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.circle.logoutsucc");
		intentFilter.addAction("com.circle.loginsucc");
		getActivity().registerReceiver(messageLoginSucc, intentFilter);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(messageLoginSucc);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewroot = inflater.inflate(R.layout.circle_group_list, null);
		OnDataCallBack();
		register();
		initProgressbar(viewroot);
		initUi(viewroot);
		initAction();
		// The fragment can outlive its view, so a new view restarts paging; renderGroup clears
		// glist when page is 1.
		page = 1;
		end_flag = false;
		initData();
		return viewroot;
	}

	@Override
	protected void initAction() {
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull during a running request is ignored; otherwise the end footer is removed
				// and paging restarts at page 1.
				if (!loading) {
					mListView.removeFooterView(footer);
					loading = true;
					end_flag = false;
					page = 1;
					initData();
				}
			}
		});

		refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Example: after a full page 1 of 20 items, reaching the bottom sets page to 2 and
				// requests p=2.
				if (!end_flag) {
					if (!loading) {
						page++;
						initData();
					}
				} else {
					refreshListView.mFooterLoadingView.setVisibility(View.GONE);
				}
			}
		});
		 
	}

	@Override
	protected void initUi(View rootview) {
		refreshListView = (PullToRefreshListView) rootview.findViewById(R.id.listView);
		mListView = refreshListView.getRefreshableView();
		rootview.findViewById(R.id.iv_create_group).setOnClickListener(this);
		View head=View.inflate(getActivity(), R.layout.circle_group_head, null);
		group_num=(TextView)head.findViewById(R.id.tv_groupnum);
		// Added before any adapter is set on this list, the order older ListView versions require
		// for headers.
		mListView.addHeaderView(head);
		footer = View.inflate(getActivity(), R.layout.hotworks_footerview, null);
	}

	@Override
	protected void initProgressbar(View view) {
		mProgressbarView = view.findViewById(R.id.base_progressbar);
		mProgressbarHelper = new ProgressbarHelper(mProgressbarView);
		mProgressbarHelper.setActionCallbacks(new ProgressbarHelper.OnProgressCallbacks() {
			@Override
			public void onActionClick(int id) {
				// The retry action repeats the request for the current page value.
				initData();
			}
		});
		mProgressbarHelper.onLoading();
	}

	@Override
	protected void initData() {
		// Stays true until getDataEnd runs, blocking pull-to-refresh and scroll requests.
		loading = true;
		String url = HttpUtils.HOTWORK_GROUP_ACTION;
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("id", CircleContants.wid));
		paramsList.add(new BasicNameValuePair("p", page+""));
		// Must match the 20 in renderGroup's short-page check.
		paramsList.add(new BasicNameValuePair("limit", "20"));
		Map<String, String> paramsMap = HttpUtils.getData(paramsList);
		DataProcessCenter processCenter = new DataProcessCenter(iDataCallBack, url, paramsMap, getActivity(),
				"HOTWORK_GROUP_ACTION");
		processCenter.requestData();
	}
	private void renderGroup(List<GroupWork> templist) {
		if (page == 1) {
			glist.clear();
			// Example: page 1 returning 7 groups adds the end footer and sets end_flag, so page 2
			// is never requested; on later pages only an empty answer ends paging.
			if (templist.size() < 20) {
				if (mListView.getFooterViewsCount() == 1) {
					// A fresh footer view replaces the one inflated in initUi.
					footer = View.inflate(getActivity(), R.layout.hotworks_footerview, null);
					llFooter = footer.findViewById(R.id.ll_footerview);
					llFooter.setOnClickListener(GroupFragment.this);
					llFooter.setVisibility(View.VISIBLE);
					mListView.addFooterView(footer);
					end_flag = true;
				}
			}
		} 
			// Page 1 clears first, so glist holds pages 1 through page in order.
			glist.addAll(templist);
		// Each new list view gets an adapter over glist; later pages need only a notify.
		// Creation waits until the fragment has an activity.
		if (mListView.getAdapter() == null && getActivity() != null) {
			mAdapter = new GroupAdapter(glist,getActivity());
			mListView.setAdapter(mAdapter);
		} else if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		mProgressbarHelper.onSuccess();
    }

	@Override
	public void onClick(View v) {
		// Both the create button and the end-of-list footer open AddGroupActivity with the work
		// name, but only when judgeLogin returns true.
		Intent intent=new Intent(getActivity(),AddGroupActivity.class);
		intent.putExtra("valuetwo", CircleContants.workname);
		switch (v.getId()) {
		
		case R.id.iv_create_group:
			case R.id.ll_footerview:
			if (judgeLogin())
				startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void selfUpdateData() {
		refreshListView.setHeadRefresh();
		
	}

	/**
	 * Unlike the pull-to-refresh path, a login or logout broadcast reloads page 1 even while a
	 * request is already running.
	 */
	private class MessageLoginSucc extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			mListView.removeFooterView(footer);
			loading = true;
			end_flag = false;
			page = 1;
			initData();

		}

	}

}
