/*
 * Input row for an image captcha: a text field, a bottom line and an image of the code.
 * onFinishInflate builds the views and requests a first image at once, and tapping the image
 * requests another. Each request runs on an io thread and delivers on the main thread, decoding
 * the Base64 image into the ImageView and keeping the response data for getImgCodeData. Failures
 * show a toast and leave the previous image and data in place.
 */
package com.bravero.module.settings.view;

import common.utils.model.ModelBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.ImgCodeData;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.settings.R;

import rx.Subscriber;

public class LoginImgAuthCodeLayout extends FrameLayout implements View.OnFocusChangeListener {
    /**
     * Latest data from a response with errno 0; null until one arrives, and set to null if such a
     * response has no data.
     */
    private ImgCodeData imgCodeData;

    private EditText editText;
    private View bottomLine;
    private ImageView imageView;

    public LoginImgAuthCodeLayout(Context context) {
        super(context);
    }

    public LoginImgAuthCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginImgAuthCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View login_input_layout = View.inflate(getContext(), R.layout.login_img_auth_code_layout, null);
        editText = (EditText) login_input_layout.findViewById(R.id.input_et);

        imageView = (ImageView)login_input_layout.findViewById(R.id.img_auth_code_iv);
        imageView.setOnClickListener(LoginImgAuthCodeClickListener.create(this));

        login_input_layout.setOnClickListener(LoginImgAuthCodeInnerClickListener.create(this));
        // Focus on the field is shown by selecting the bottom line.
        editText.setOnFocusChangeListener(this);

        bottomLine = login_input_layout.findViewById(R.id.input_bottom_line);
        addView(login_input_layout, LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.input_height));

        loadAuthCode();
    }

    /**
     * The View argument is ignored; any tap fetches a fresh image.
     */
    final void onImageClick(View v){
        loadAuthCode();
    }

    void focusInput(View v) {
        editText.requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if ( id == R.id.input_et) {
            bottomLine.setSelected(hasFocus);
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public ImgCodeData getImgCodeData() {
        return imgCodeData;
    }

    public void loadAuthCode() {
        // The rand value is the current epoch second, so requests within the same second send the
        // same value.
        long time = System.currentTimeMillis() / 1000;
        String rand = String.valueOf(time);
        // The network call runs on io, and results come back on the main thread so the toasts and
        // ImageView updates run there.
        AccountManager.getImageCode(rand).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(
                new Subscriber<ModelBase<ImgCodeData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.show(R.string.net_error);
            }

            @Override
            public void onNext(ModelBase<ImgCodeData> result) {
                if(result == null){
                    ToastUtil.show(R.string.net_error);
                }else if (result.errno == 0) {
                    imgCodeData = result.getData();
                    if (imgCodeData != null) {
                        String base64Str = imgCodeData.getResult();
                        if (base64Str != null) {
                            // decodeByteArray returns null for bytes that are not an image, and
                            // passing that null clears the ImageView.
                            byte[] data = Base64.decode(base64Str, Base64.DEFAULT);
                            if (data != null) {
                                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                                imageView.setImageBitmap(bm);
                            }
                        }
                    }
                } else {
                    ToastUtil.show(result.getErrmsg());
                }
            }
        });
    }

    public void addTextWatcher(TextWatcher watcher){
        // Before inflation editText is null and the watcher is dropped.
        if(editText != null){
            editText.addTextChangedListener(watcher);
        }
    }


}
