/*
 * Shows a picture check as a DialogFragment: a two-column grid of VerifyBean images loaded from
 * VerifyDataManager, a label naming what to pick, and a confirm button. Tapping an item marks it
 * as the only selected entry. Confirming checks the selected bean's isCorrect flag; a wrong answer
 * reloads the data, and a right one calls verifySuccess and dismisses. mVerifyBeanList is the
 * shared list that setData fills, the adapter displays and both click handlers read.
 */
package com.jalvazo.skateboardboy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.VerifyBean;
import com.jalvazo.skateboardboy.helper.VerifyDataManager;
import com.jalvazo.skateboardboy.ui.adapter.VerifyAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VerifyDialog extends DialogFragment {

    /**
     * Supplied by the constructor, or resolved in onAttach when the no-argument constructor was
     * used.
     */
    private OnVerifyListener mListener;

    public interface OnVerifyListener{
        void verifySuccess();
    }

    public VerifyDialog(){
    }

    public VerifyDialog(OnVerifyListener listener){
        this.mListener=listener;
    }

    private TextView mTvVerifyType;
    private VerifyAdapter mAdapter;
    private List<VerifyBean> mVerifyBeanList = new ArrayList<>();
    /**
     * Only fills a missing listener, trying the parent fragment before the host context. If
     * neither implements OnVerifyListener, the listener stays null and success is not reported.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mListener == null) {
            if (getParentFragment() instanceof OnVerifyListener) {
                mListener = (OnVerifyListener) getParentFragment();
            } else if (context instanceof OnVerifyListener) {
                mListener = (OnVerifyListener) context;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.no_title_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_verify_layout);
        // Outside taps do not close the dialog; the back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Stretches the window across the full screen width so the grid gets the whole width.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        mTvVerifyType = dialog.findViewById(R.id.tv_verify_type);

        RecyclerView recyclerView = dialog.findViewById(R.id.rv_verify_pic);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mAdapter = new VerifyAdapter(R.layout.module_verify_item_layout,new ArrayList<>());
        mAdapter.bindToRecyclerView(recyclerView);
       // Single selection: the tapped position becomes selected, every other bean is cleared, and
       // then the whole grid redraws.
       mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
           if (view.getId() == R.id.rl_item){
               for (int i=0;i<mVerifyBeanList.size();i++){
                   VerifyBean verifyBean = mVerifyBeanList.get(i);
                   if (position != i)
                        verifyBean.setSelect(false);
                   else
                       verifyBean.setSelect(true);
               }
               mAdapter.notifyDataSetChanged();
           }
       });
        // Must run after mAdapter and mTvVerifyType are assigned, because setData uses both.
        setData();
        dialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            VerifyBean verifyBean = null;
            // Takes the last selected bean; after any tap, the item handler leaves exactly one
            // bean selected.
            for (VerifyBean item:mVerifyBeanList) {
                if (item.isSelect())
                    verifyBean = item;
            }
            if (verifyBean == null){
                Toast.makeText(getActivity(), "请选择验证图片", Toast.LENGTH_LONG).show();
                return;
            }
            if (!verifyBean.isCorrect()){
                Toast.makeText(getActivity(), "验证失败，请重新验证", Toast.LENGTH_LONG).show();
                // Reloads the grid from VerifyDataManager so the user can try again, and the
                // dialog stays open.
                setData();
            } else {
                Toast.makeText(getActivity(), "验证成功", Toast.LENGTH_LONG).show();
                if (mListener!=null){
                    mListener.verifySuccess();
                }
                dismiss();
            }
        });

        return dialog;

    }

    /**
     * Clears and refills the shared list, appending the beans of every map entry in iteration
     * order. The label ends up showing the key of the last entry visited. With an empty map,
     * setNewData is never called.
     */
    private void setData() {
        mVerifyBeanList.clear();
        Map<String, List<VerifyBean>> verifyData = VerifyDataManager.getInstance().getVerifyData();
        for (Map.Entry<String, List<VerifyBean>> entry : verifyData.entrySet()) {
            mVerifyBeanList.addAll(entry.getValue());
            mAdapter.setNewData(mVerifyBeanList);
            mTvVerifyType.setText(entry.getKey());
        }
    }

    @Override
    public void onDismiss( @NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
