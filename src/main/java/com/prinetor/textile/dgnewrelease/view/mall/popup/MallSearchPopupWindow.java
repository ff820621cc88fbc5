/*
 * Search popup whose view references are field initializers. Java runs these after super(context)
 * returns and before the constructor body, so the content view must exist by then. The constructor
 * wires clear to empty the field, and search to pass the keyword to the Callback.
 */
package com.prinetor.textile.dgnewrelease.view.mall.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;

import razerdp.basepopup.BasePopupWindow;

public class MallSearchPopupWindow extends BasePopupWindow {


    private Callback callback;

    private EditText etSearch = (EditText) findViewById(R.id.et_search);
    private TextView tvClear = (TextView) findViewById(R.id.tv_clear);
    private TextView tvSearch = (TextView) findViewById(R.id.tv_search);

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public MallSearchPopupWindow(Context context) {
        super(context);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Text made only of spaces is not empty here, yet it trims to an empty keyword,
                // giving the same result as the else branch.
                if(!TextUtils.isEmpty(etSearch.getText().toString())){
                    String searchWord = etSearch.getText().toString();
                    searchWord.replaceAll(" ",",");
                    // callback is dereferenced without a check, so it must be set before a search
                    // tap.
                    callback.onSearch(searchWord.trim());
                }else {
                    callback.onSearch("");
                }

            }
        });
        // Requests that the soft keyboard open for etSearch when the popup shows.
        setAutoShowInputMethod(etSearch,true);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_search_mall);
    }

    public interface Callback{

        void onSearch(String keyWord);
    }
}
