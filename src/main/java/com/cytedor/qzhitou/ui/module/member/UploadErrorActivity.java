/*
 * Feedback form with a type spinner, a text field with a character counter, a contact field and a
 * grid of up to nine images in three columns. Submit checks that the text and the contact are
 * filled in, then builds FeedbackParams. Without images it sends the feedback at once. With images
 * it first fetches OSS service data, uploads the images on a pool thread, and sends the object
 * names joined by commas. The loading indicator stays on until the feedback request succeeds or
 * any request fails. imagePaths is shared by the grid adapter, the picker result handler and the
 * submit path.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.commonlib.utils.FileUtils;
import com.cytedor.commonlib.utils.ThreadPoolHelper;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.OssServiceBean;
import com.cytedor.qzhitou.entity.params.FeedbackParams;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.module.member.adapter.CustomGridViewAdapter;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.AvatarPicker;
import com.cytedor.qzhitou.utils.OssClientManager;
import com.cytedor.qzhitou.utils.ToastUtils;
import com.cytedor.qzhitou.utils.UserManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UploadErrorActivity extends BaseActivity {

    @BindView(R.id.upLoad_error_TvNum)
    TextView mTvNum;
    @BindView(R.id.rv)
    RecyclerView gridView;
    @BindView(R.id.upLoad_error_EtInput)
    EditText mEtInput;
    @BindView(R.id.et_feedback_contact)
    EditText mEtContact;
    @BindView(R.id.spinner)
    Spinner spinner;
    /**
     * The order of these items defines the feedback type: submit sends the selected position plus
     * 1, so the first item is sent as 1.
     */
    @BindArray(R.array.feedback_type)
    String[] mItems;
    @BindView(R.id.error_TvUpload)
    TextView mUpload;
    /**
     * The adapter gets this same list in its constructor. Additions and removals change it in
     * place and then call replaceData.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    CustomGridViewAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, UploadErrorActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        spinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mItems));
    }


    @Override
    public void initView() {
        // Three columns, so the nine allowed images fill three rows, with the extra last cell
        // wrapping to a fourth.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        adapter = new CustomGridViewAdapter(this, imagePaths, R.layout.item_grid);
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CustomGridViewAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int type, int position) {
                // A type 0 tap on the last cell opens the gallery. A tap of any other type removes
                // the image at that position.
                if (type == 0) {
                    if (position == adapter.getItemCount() - 1) {
                        // The gallery is allowed only the remaining slots. With 4 images it opens
                        // for 9 - 4 = 5 more, and with 9 nothing opens.
                        if (imagePaths.size() != 9) {
                            int count = 9 - imagePaths.size();
                            AvatarPicker.openGallery(UploadErrorActivity.this, count);
                        }
                    }
                } else {
                    // The check skips positions past the end of the list, such as the last cell,
                    // which holds no image.
                    if (imagePaths.size() > position) {
                        imagePaths.remove(position);
                        // replaceData gets the same list that was just changed, and
                        // notifyDataSetChanged then redraws the grid.
                        adapter.replaceData(imagePaths);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        mEtInput.addTextChangedListener(createTextWatcher());
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.setTitleRes(R.string.suggestion_feedback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_error;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for PictureConfig.CHOOSE_REQUEST is handled. If the user cancels the
        // picker, imagePaths stays as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            onImagesSelected(list);
        }
    }

    @OnClick(R.id.error_TvUpload)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.error_TvUpload:
                // The text is trimmed first, so input made only of spaces counts as empty and
                // stops the submit.
                if (TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
                    ToastUtils.showResource(R.string.please_input_feedback);
                    return;
                }
                if (TextUtils.isEmpty(mEtContact.getText().toString().trim())) {
                    ToastUtils.showResource(R.string.please_input_feedback_contract);
                    return;
                }
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        FeedbackParams feedbackParams = new FeedbackParams();
        // Spinner positions start at 0, so the type sent is one higher. For example, position 2 is
        // sent as 3.
        feedbackParams.setType(spinner.getSelectedItemPosition() + 1);
        feedbackParams.setContent(mEtInput.getText().toString().trim());
        feedbackParams.setContact(mEtContact.getText().toString().trim());
        // The name is the Chinese full name, falling back to the account number, while
        // loggedIn is true and the user info has loaded. Otherwise it is empty.
        if (UserManager.loggedIn && UserManager.getInstance().getUserInfo() != null) {
            String cnFullName = UserManager.getInstance().getUserInfo().getCn_fullname();
            String account = UserManager.getInstance().getUserInfo().getAccount_number();
            feedbackParams.setName(TextUtils.isEmpty(cnFullName) ? account : cnFullName);
        } else {
            feedbackParams.setName("");
        }

        // Loading starts before either path. It is turned off by the error callbacks or by a
        // successful submitFeedback.
        showLoading(true);

        if (CollectionUtils.isNotEmpty(imagePaths)) {
            requestOssAndUpload(feedbackParams, imagePaths);
        } else {
            submitFeedback(feedbackParams, "");
        }
    }

    private void requestOssAndUpload(final FeedbackParams feedbackParams, final List<String> images) {
        // The token depends on whether the user is logged in, as described in getFeedbackToken.
        NetApi.getOssService(getFeedbackToken(), "feedback", new ResponseCallback<BaseBean<OssServiceBean>>() {
            @Override protected void onApiError(ExceptionHandle.ResponseThrowable t) {
                // The isFinishing checks here and in submitFeedback keep the callbacks from
                // changing the UI once the screen is closing.
                if (isFinishing()) return;
                showLoading(false);
            }

            @Override protected void onApiSuccess(BaseBean<OssServiceBean> data) {
                if (isFinishing()) return;
                OssServiceBean ossServiceBean = data.getData();
                // Without OSS info no image can go up, so the feedback is sent without them, as
                // when every upload fails.
                if (ossServiceBean == null) {
                    submitFeedback(feedbackParams, "");
                    return;
                }
                uploadImagesInBackground(ossServiceBean, images, feedbackParams);
            }
        });
    }

    private void uploadImagesInBackground(final OssServiceBean serviceBean, final List<String> images,
            final FeedbackParams feedbackParams) {
        // uploadImages blocks on each upload and on the latch, so it runs on a pool thread instead
        // of the main thread.
        ThreadPoolHelper.getInstance().execute(() -> uploadImages(serviceBean, images, feedbackParams));
    }

    /**
     * This is called from the main thread, when there are no images or no OSS data, and from the
     * pool thread at the end of uploadImages.
     */
    private void submitFeedback(FeedbackParams feedbackParams, String uploadImages) {
        feedbackParams.setImg(uploadImages);
        NetApi.submitFeedback(getFeedbackToken(), feedbackParams, new ResponseCallback<BaseBean<FeedbackParams>>() {
            @Override protected void onApiError(ExceptionHandle.ResponseThrowable t) {
                if (isFinishing()) return;
                showLoading(false);
            }

            @Override protected void onApiSuccess(BaseBean<FeedbackParams> data) {
                if (isFinishing()) return;
                showLoading(false);
                showToast(getResources().getString(R.string.upload_feedback_success));
                UploadErrorActivity.this.finish();
            }
        });
    }

    private void uploadImages(OssServiceBean ossServiceBean, List<String> images, FeedbackParams feedbackParams) {
        OSSClient ossClient = OssClientManager.getInstance().createClient(ossServiceBean);
        // StringBuffer is synchronized, which keeps appends from the OSS callbacks safe even if
        // they run on other threads.
        final StringBuffer uploadImgNames = new StringBuffer();
        // The latch counts once per image, and both the success and the failure callback count
        // down once. await therefore returns after every upload has reported. For example, with 3
        // images of which 1 fails, two names go into the result.
        final CountDownLatch countDownLatch = new CountDownLatch(images.size());
        for (String imagePath : images) {
            // The object key is the service path plus the file name. Two images with the same file
            // name get the same key.
            String imageName = ossServiceBean.getPath() + FileUtils.getFileName(imagePath);
            OSSAsyncTask<PutObjectResult> putTask = ossClient.asyncPutObject(new PutObjectRequest(
                    ossServiceBean.getBucketName(), imageName, imagePath), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    uploadImgNames.append(imageName).append(",");
                    countDownLatch.countDown();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException,
                        ServiceException serviceException) {
                    countDownLatch.countDown();
                }
            });
            // Waiting on each task makes the uploads run one after another. The latch then only
            // guards against callbacks that arrive after waitUntilFinished returns.
            putTask.waitUntilFinished();
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // drop the trailing comma; nothing to drop when every upload failed
        String uploadImages = uploadImgNames.length() > 0
                ? uploadImgNames.deleteCharAt(uploadImgNames.length() - 1).toString() : "";
        // This runs on the pool thread, so the request starts from there.
        submitFeedback(feedbackParams, uploadImages);
    }

    private void onImagesSelected(List<LocalMedia> images) {
        for (LocalMedia image : images) {
            // Only images that have a compressed copy are added. If 3 images are picked and 1 has
            // no compressed copy, 2 paths are added.
            if (!image.isCompressed()) continue;
            String compressedImagePath = image.getCompressPath();
            imagePaths.add(compressedImagePath);
            // replaceData is called with the whole list after each image is added.
            adapter.replaceData(imagePaths);
        }
    }

    private String getFeedbackToken() {
        // Logged-in users (loggedIn) are identified by session token, everyone else by
        // defaultUserId.
        return UserManager.loggedIn ? UserManager.getInstance().getSessionToken() : UserManager.defaultUserId;
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only updates the counter text. No length limit is enforced here.
                mTvNum.setText(s.length() + "/140");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

}
