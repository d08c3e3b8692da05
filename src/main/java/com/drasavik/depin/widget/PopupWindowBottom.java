/*
 * Builds full-screen popups and fills one with phone entries to dial. getDialPopupWindow inflates
 * the recycler popup layout, and dial then shows it and wires its views. The first and last
 * entries go on fixed buttons, any entries between them go into the supplied adapter's list, and a
 * lone entry goes on a middle button. Every choice leads to one shared listener that closes the
 * popup and opens the dialer with the chosen entry's key, while the value is the label shown.
 */
package com.drasavik.depin.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.adapter.PopupWindowSelectorAdapter;
import com.drasavik.depin.bean.KeyValuePair;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.util.List;

public class PopupWindowBottom {

    public static PopupWindow getPopupWindow(Context context, @LayoutRes Integer layoutId) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View v = mLayoutInflater.inflate(layoutId, null);
        // Match-parent in both directions makes the window cover its area, and the final true
        // makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return popupWindow;
    }

    public static PopupWindow getDialPopupWindow(Context context) {
        return getPopupWindow(context, R.layout.popup_recycler);
    }

    public static void dial(View parent, final PopupWindow popupWindow, final Context context, final PopupWindowSelectorAdapter adapter, final List<KeyValuePair<String, String>> lstPhone) {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Placed at the top-left corner of the parent's window with no gravity, which together
        // with the match-parent size fills it.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);


        popupWindow.setFocusable(true);
        final View contentView = popupWindow.getContentView();

        final Button btnTop = (Button) contentView.findViewById(R.id.btn_top);
        final Button btnBottom = (Button) contentView.findViewById(R.id.btn_bottom);
        final Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);

        // 点击内容区域以上的位置时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A touch whose y, in content-view coordinates, is smaller than ll_content's top
                // landed above that view and closes the popup. Returning true consumes every touch
                // on the content view.
                final LinearLayout llContent = contentView.findViewById(R.id.ll_content);
                int height = llContent.getTop();
                int y = (int) event.getY();
                if (y < height) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        final OnItemClickListener onClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popupWindow.dismiss();
                // The position indexes straight into lstPhone, and that entry's key is dialed. The
                // new-task flag lets startActivity run from a context that is not an Activity.
                KeyValuePair<String, String> keyValuePair = lstPhone.get(position);
                Intent realCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + keyValuePair.key));
                realCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(realCallIntent);
            }
        };

        // With two or more entries the first and last get the fixed buttons. Five entries, for
        // example, put entries 1 to 3 into the adapter. The adapter is filled only while it is
        // empty, so showing the same adapter again does not add the entries twice.
        final int size = lstPhone.size();
        if (size > 1) {
            btnTop.setText(lstPhone.get(0).value);
            btnBottom.setText(lstPhone.get(size - 1).value);

            btnTop.setVisibility(View.VISIBLE);
            btnBottom.setVisibility(View.VISIBLE);

            if (size > 2 && adapter.getDataList().size() == 0) {
                for (int i = 1; i < size - 1; i++) {
                    adapter.getDataList().add(lstPhone.get(i).value);
                }
            }


        } else if (size == 1 && adapter.getDataList().size() == 0) {
            // A single entry goes on the middle button, again only while the adapter is empty. An
            // empty list makes no entry button visible here.
            final Button btnMiddle = (Button) contentView.findViewById(R.id.btn_middle);
            btnMiddle.setText(lstPhone.get(0).value);
            btnMiddle.setVisibility(View.VISIBLE);
            btnMiddle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onItemClick(v, 0);
                }
            });
        }

        // More than four entries fix ll_max_height's height to the dp_200 dimension.
        if (size > 4) {
            final LinearLayout llMaxHeight = (LinearLayout) contentView.findViewById(R.id.ll_max_height);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) llMaxHeight.getLayoutParams();
            linearLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_200);
            llMaxHeight.setLayoutParams(linearLayoutParams);
        }

        adapter.setOnItemClickListener(onClickListener);

        //设置按钮的事件监听
        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top and bottom buttons pass the first and last indexes of lstPhone, 0 and
                // size - 1, to the shared listener.
                onClickListener.onItemClick(v, 0);
            }
        });

        //设置按钮的事件监听
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onItemClick(v, size - 1);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏弹窗
                popupWindow.dismiss();
            }
        });
    }
}
