/*
 * Bottom sheet that lets the user report a target by picking one of eight fixed reasons. onCreate
 * binds the inflated report_popup layout, fills the reason list and wires its click listener, in
 * that order. A tapped reason opens a confirm dialog, or a text input dialog for the item titled
 * "其他". Confirming sends a report request carrying the reason, the text, the current user id and
 * the target id under a key chosen by reportType, and the outcome is shown as a toast.
 */
package com.branelin.huaxu.common.report;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.media.ScreenUtil;
import app.media.ToastUtils;
import app.model.TitledItem;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;

import com.lxj.xpopup.XPopup;
import app.api.UserRequest;
import app.common.UserManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ReportPopupBinding;

import java.util.ArrayList;
import java.util.List;

public class ReportPopup extends BottomPopupView {


    /**
     * The index in this list equals the adapter position, so the which values from clicks are read
     * back with reports.get(which).
     */
    public List<TitledItem> reports = new ArrayList<>();


    /**
     * Selects the request key for targetId: 0 is feedId, 1 commentId, 2 commentReplyId and 3
     * chatId; any other value sends no target id.
     */
    private int reportType;
    private String targetId;
    public ReportPopup(@NonNull Context context, int reportType, String targetId) {
        super(context);

        this.reportType = reportType;
        this.targetId = targetId;

    }

    /**
     * Needs binding already set by initViews, and must run before bindListeners, which attaches to
     * the adapter created here.
     */
    private void initReportItems() {


        reports.add(new TitledItem("广告", 0));
        reports.add(new TitledItem("色情低俗", 1));
        reports.add(new TitledItem("违法犯罪", 2));
        reports.add(new TitledItem("辱骂攻击", 3));
        reports.add(new TitledItem("政治相关", 4));
        reports.add(new TitledItem("有害未成年", 5));
        reports.add(new TitledItem("地点造假", 6));
        reports.add(new TitledItem("其他", 7));


        adapter = new ReportAdapter();
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setList(reports);
        binding.recyclerView.setAdapter(adapter);
    }

    private ReportPopupBinding binding;

    private ReportAdapter adapter;

    /**
     * Example: with reportType 1, targetId "42" and a fixed reason tapped, params get type from
     * the item, content "", the user id and commentId "42".
     */
    private void submitReport(int which, String reason) {
        TitledItem item = reports.get(which);

        String userId = UserManager.getInstance().getUserId();


        RequestParams params = new RequestParams();
        params.putString("type", item.getType() + "");
        params.putString("content", reason);
        params.putString("userId", userId);

        if (reportType == 0) {
            params.putString("feedId", targetId + "");
        }
        if (reportType == 1) {
            params.putString("commentId", targetId + "");
        }
        if (reportType == 2) {
            params.putString("commentReplyId", targetId + "");
        }
        if (reportType == 3) {
            params.putString("chatId", targetId + "");
        }


        // Both callbacks only show a toast; neither dismisses the popup.
        UserRequest.report(params, new ResultCallback() {

            @Override
            public void onError(ApiException ex) {

                ToastUtils.show(ex.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("举报成功，平台处理中！", Toast.LENGTH_SHORT);
            }

        });

    }


    private void showReportDialog(int which) {
        TitledItem item = reports.get(which);

        // An exact title match decides which dialog opens; only the free-text branch passes user
        // input as content.
        if (item.getTitle().equals("其他")) {

            // Outside taps don't dismiss it, so typed text isn't lost; the keyboard opens at once
            // and the dialog moves above it.
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .autoOpenSoftInput(true)
                    .moveUpToKeyboard(true)
                    .asInputConfirm("", null, null, "请输入问题描述", input -> {
                        submitReport(which, input);
                    })
                    .show();
        } else {

            new XPopup.Builder(getContext())
                    .asConfirm("", "举报" + item.getTitle(),
                            getResources().getString(R.string.cancel),
                            getResources().getString(R.string.confirm),
                            () -> {
                                // Fixed reasons send an empty content string.
                                submitReport(which, "");
                            }, null, false)
                    .show();
        }
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((quickAdapter, view, which) -> showReportDialog(which));


    }

    private void initViews() {
        binding = DataBindingUtil.bind(getPopupImplView());

        initReportItems();

        bindListeners();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();

    }

    @Override
    public void onShow() {
        super.onShow();


    }

    @Override
    public void onDismiss() {


    }


    @Override
    public int getImplLayoutId() {
        return R.layout.report_popup;
    }

    @Override
    public int getMaxHeight() {
        // Caps the sheet at 65% of screen height, e.g. 1300 px on a 2000 px screen.
        return (int) (ScreenUtil.getScreenHeight() * .65f);
    }

}
