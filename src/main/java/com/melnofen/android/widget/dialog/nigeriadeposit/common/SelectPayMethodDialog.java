/*
 * Presents a bottom sheet listing payment methods, built from two parallel lists of name parts
 * passed in the arguments. onCreateView pairs the lists by index into ChoosePayMethodInfo items
 * and hands them to the adapter. A tap marks the chosen item as the only selected one and tells
 * the listener its names and index. After 100 ms it posts a CHANGE_METHOD event and closes.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.AddSelectPayMethodAdapter;
import com.melnofen.android.api.bean.deposit.ChoosePayMethodInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPayMethodDialog  extends DialogFragment {
    public RecyclerView recyclerView ;
    public RelativeLayout closeButton;
    public AddSelectPayMethodAdapter adapter;
    public List<String > payMethodNamesEnd;
    public List<String > payMethodNamesPre;
    public List<ChoosePayMethodInfo> methodInfos;
    public PayMethodListener listener;
    public ArrayList<ChoosePayMethodInfo> methodList = new ArrayList<>();
    /**
     * Height in dp used by onStart.
     */
    public int dialogHeight = 424 ;

    /**
     * ii is the item's index in the lists passed to newInstance.
     */
    public interface PayMethodListener{
        void onPayMethodSelected2( String payMethodNamePre, String payMethodNameEnd,int ii);

    }
    /**
     * ArrayList is Serializable, so each list can be stored in the argument Bundle as is.
     */
    public  static  SelectPayMethodDialog newInstance( ArrayList<String> payMethodNamesPre, ArrayList<String> payMethodNamesEnd){
        SelectPayMethodDialog dg = new SelectPayMethodDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mPayMethodListPre", payMethodNamesPre);
        bundle.putSerializable("mPayMethodListEnd", payMethodNamesEnd);
        dg.setArguments(bundle);
        return dg;
    }

    public SelectPayMethodDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View renderView = inflater.inflate(R.layout.dialog_select_pay_method_layout,null);
        recyclerView = renderView.findViewById(R.id.add_your_bank_account_rv);
        closeButton = renderView.findViewById(R.id.close);

        Bundle bundle = this.getArguments();
        payMethodNamesPre = (ArrayList<String>) bundle.getSerializable("mPayMethodListPre");
        payMethodNamesEnd = (ArrayList<String>) bundle.getSerializable("mPayMethodListEnd");
        methodInfos = new ArrayList<>();
        // payMethodNamesEnd must be non-null and at least as long as payMethodNamesPre, or get(i)
        // throws. For example, Pre ["A","B"] and End ["x","y"] give items (A,x,id 0) and (B,y,id
        // 1).
        if (payMethodNamesPre != null && payMethodNamesPre.size() > 0){
            for (int i = 0;i < payMethodNamesPre.size();i++){
                ChoosePayMethodInfo chI = new ChoosePayMethodInfo();
                chI.setPayMethodNamePre(payMethodNamesPre.get(i));
                chI.setPayMethodNameEnd(payMethodNamesEnd.get(i));
                chI.setItemId(i);
                methodInfos.add(chI);
            }
            // Clearing before addAll keeps a second onCreateView from duplicating the items.
            methodList.clear();
            methodList.addAll(methodInfos);
        } else {
            methodList.clear();
        }
        // Needs recyclerView and closeButton, so it runs after they are looked up.
        setupViews();
        return renderView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int screenWidth = SystemInfo.getScreenWidth();
        SystemInfo.getScreenHeight();
        if(window != null){
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            // Full screen width at the bottom of the screen, 424 dp tall.
            window.setLayout(screenWidth, AppUtils.dpToPx(MyApp.instance, dialogHeight));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public  void setupViews(){
        updateAdapter();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(PayMethodListener l){
        listener = l;
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_bank_layout_ll:
                    // The clicked row's tag is cast to ChoosePayMethodInfo, so each clickable row
                    // must carry its item as its tag.
                    ChoosePayMethodInfo ch = (ChoosePayMethodInfo) v.getTag();
                    // Matching by itemId leaves exactly one item selected.
                    for (ChoosePayMethodInfo method : methodList){
                        if (method.getItemId() == ch.getItemId()){
                            method.setSelect(true);
                        } else {
                            method.setSelect(false);
                        }
                    }
                    updateAdapter();
                    String payMethodNamePre = ch.getPayMethodNamePre();
                    String payMethodNameEnd = ch.getPayMethodNameEnd();
                    int ii = ch.getItemId();
                    // With no listener set, the tap still updates the selection, posts the event
                    // and closes the dialog.
                    if (null != listener){
                        listener.onPayMethodSelected2(payMethodNamePre,payMethodNameEnd,ii);
                    }
                    // The 100 ms delay keeps the refreshed selection on screen briefly before the
                    // event is posted and the dialog closes.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = EventBusAction.CHANGE_METHOD;
                            EventBusUtils.sendEvent(msg);
                            dismiss();
                        }
                    },100);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first call creates the adapter and attaches it with a vertical LinearLayoutManager.
     * Later calls find it already attached and only ask it to redraw.
     */
    public final void updateAdapter() {
        if (adapter == null) {
            adapter = new AddSelectPayMethodAdapter(getActivity(),itemClickListener,methodList,false);
        }
        if (recyclerView.getAdapter() != adapter) {
            LinearLayoutManager lm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(lm);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
