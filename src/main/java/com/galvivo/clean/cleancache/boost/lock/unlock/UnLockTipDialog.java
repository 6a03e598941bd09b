/*
 * A Dialog with a title, a message, two buttons and a close view, set up through a Builder that
 * gathers values in Params and applies them in create. The constructor inflates the layout and
 * looks up the views at once, so create can set texts and listeners before show. An empty title
 * hides the title view; other empty texts keep the layout's defaults, and null listeners leave
 * those views without one.
 */
package com.galvivo.clean.cleancache.boost.lock.unlock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class UnLockTipDialog extends Dialog {

    /**
     * Private, but the nested Builder sets these directly in create.
     */
    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private Button cancelButton;
    private View closeView;

    public UnLockTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.dialog_unlockclean_tip);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        closeView = findViewById(R.id.close);

        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Holds the values gathered by Builder. negativeText and negativeListener have no Builder
     * setter, so a dialog built here keeps the cancel button's layout text and no listener.
     */
    public static class Params {
        private Context context;

        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public View.OnClickListener positiveListener;
        public View.OnClickListener negativeListener;
        public View.OnClickListener closeListener;

        public boolean cancelable;

        public Params(Context context){
            this.context=context;
        }
    }

    public static class Builder{
        private Params params;

        public Builder(Context context){
            params = new Params(context);
        }

        public Builder setCloseListener(View.OnClickListener onClickListener){
            params.closeListener = onClickListener;
            return this;
        }
        public Builder setTitle(CharSequence title){
            params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message){
            params.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener onClickListener){
            params.positiveText = text;
            params.positiveListener = onClickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            params.cancelable = cancelable;
            return this;
        }

        public UnLockTipDialog create(){
            // Always uses the R.style.dialog theme, whatever the context's theme is.
            UnLockTipDialog dialog = new UnLockTipDialog(params.context,R.style.dialog);
            // cancelable defaults to false when setCancelable is never called.
            dialog.setCancelable(params.cancelable);

            // TextUtils.isEmpty is true for both null and "", so UnLanActivity's empty title hides
            // the title view.
            if(!TextUtils.isEmpty(params.title)){
                dialog.titleView.setVisibility(View.VISIBLE);
                dialog.titleView.setText(params.title);
            }else {
                dialog.titleView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(params.message)){
                dialog.messageView.setText(params.message);
            }

            if(!TextUtils.isEmpty(params.positiveText)){
                dialog.okButton.setText(params.positiveText);
            }

            if(!TextUtils.isEmpty(params.negativeText)){
                dialog.cancelButton.setText(params.negativeText);
            }

            if(null != params.positiveListener){
                dialog.okButton.setOnClickListener(params.positiveListener);
            }

            if(null != params.negativeListener){
                dialog.cancelButton.setOnClickListener(params.negativeListener);
            }

            // The close view does nothing unless setCloseListener was called.
            if(null != params.closeListener){
                dialog.closeView.setOnClickListener(params.closeListener);
            }

            return dialog;
        }
    }
}
