/*
 * Drives the enterprise authorization screen: it checks that an authorization letter was chosen,
 * uploads image files, downloads the letter template, fetches the template address and saves the
 * certification entity through ApiManager. Each request first shows the view's loading state. Its
 * callback then re-posts the result to a main-thread Handler, which checks the view, updates it
 * and hides loading again. The context, view and handler are shared by every request and cleared
 * together in onDestroy, after which late callbacks drop their results.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.authorization;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.Address;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCertificationEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.File;
import java.util.List;

public class EnterpriseAuthorizationPresenter implements EnterpriseAuthorizationContract.Presenter {

    /**
     * Used for toasts and the media-scanner broadcast; null after onDestroy.
     */
    private Context context;
    /**
     * Every callback tests this for null before posting and again inside the posted runnable, so
     * nulling it in onDestroy is what stops late results from touching the screen.
     */
    private EnterpriseAuthorizationContract.View view;
    private Handler handler;

    public EnterpriseAuthorizationPresenter(Context context, EnterpriseAuthorizationContract.View view) {
        this.context = context;
        this.view = view;
        // Bound to the main looper so that view updates and toasts from network callbacks run on
        // the UI thread, whatever thread the callback arrives on.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // All three references are cleared together; callbacks test only the view, so the view
        // must never be non-null while the other two are null.
        context = null;
        view = null;
        handler = null;
    }

    @Override
    public boolean verifyData(EnterpriseCertificationEntity entity) {
        // Passes when either a locally picked letter or an already uploaded one is present.
        // Example: local path empty and certificateBook holding a URL returns true; both empty
        // shows the toast and returns false.
        if (TextUtils.isEmpty(entity.localCertificateBook) && TextUtils.isEmpty(entity.certificateBook)) {
            DGToastUtils.showShort(context, "请选择企业授权书！");
            return false;
        }
        return true;
    }

    @Override
    public void uploadImages(List<File> files) {
        view.showLoading();
        ApiManager.uploadImage(files, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<UploadImageEntity>> listBaseEntity) {
                // This early return avoids posting once the presenter is destroyed. The check
                // inside the runnable covers a destroy that happens between post and run.
                if(view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null) {
                            return;
                        }
                        view.hideLoading();
                        // A null response body is passed on as a null list, and the view decides
                        // what that means; no status field is checked here.
                        if(listBaseEntity != null) {
                            view.uploadSuccess(listBaseEntity.data);
                        } else {
                            view.uploadSuccess(null);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if(view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null) {
                            return;
                        }
                        view.hideLoading();
                        DGToastUtils.showLong(context, "授权书上传失败,请重新上传");
                    }
                });
            }
        });
    }

    @Override
    public void downloadTemplete(String url) {
        view.showLoading();
        // The download reports through one of three callbacks: onSuccess with a local path,
        // onDownload with a file and a type code, or onFailure. Each one hides the loading state
        // on the main thread.
        ApiManager.downloadNetImage(context, url, new ApiManager.DownloadImageCallBack() {

            @Override
            public void onSuccess(final String localImagePath) {
                if(view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null) {
                            return;
                        }
                        // An empty path counts as a failed download. Loading is hidden after
                        // either branch.
                        if (!TextUtils.isEmpty(localImagePath)) {
                            view.downloadSuccess(localImagePath);
                        } else {
                            DGToastUtils.showLong(context, "授权书模版下载失败！");
                        }
                        view.hideLoading();
                    }
                });
            }

            @Override
            public void onDownload(final File file, final int type) {
                if(view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null) {
                            return;
                        }
                        // Only type 1 is treated as a finished download. Any other value gets the
                        // same failure toast as onFailure.
                        if (type == 1) {
                            DGToastUtils.showLong(context, "企业授权书模板下载成功！请查看系统相册");
                            //把文件插入到系统图库
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            context.sendBroadcast(intent);
                        } else {
                            DGToastUtils.showLong(context, "授权书模版下载失败！");
                        }
                        view.hideLoading();
                    }
                });
            }

            @Override
            public void onFailure() {
                if(view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null) {
                            return;
                        }
                        view.hideLoading();
                        DGToastUtils.showLong(context, "授权书模版下载失败！");
                    }
                });
            }
        });
    }

    @Override
    public void saveEnterpriseCertificationInfo(EnterpriseCertificationEntity entity) {
        view.showLoading();
        ApiManager.saveEnterpriseCertificationInfo(entity, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(final BaseEntity baseEntity) {
                if(view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null) {
                            return;
                        }
                        // Success needs both a body and Status.SUCCESS. Otherwise the server's
                        // descript text is shown, and the fixed message is used only when the body
                        // itself is null.
                        if (baseEntity != null && baseEntity.status == Status.SUCCESS) {
                            view.onSavedSuccess();
                        } else {
                            DGToastUtils.showLong(context, baseEntity != null ? baseEntity.descript : "保存企业认证信息失败！");
                        }
                        view.hideLoading();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if(view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null) {
                            return;
                        }
                        view.hideLoading();
                        DGToastUtils.showLong(context, "保存企业认证信息失败！");
                    }
                });
            }
        });
    }

    @Override
    public void getCertificationBookModelAddress() {
        view.showLoading();
        ApiManager.getCertificationBookModelAddress(new RequestCallBack<BaseEntity<Address>>() {
            @Override
            public void onSuccess(final BaseEntity<Address> baseEntity) {
                if(view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null) {
                            return;
                        }
                        if (baseEntity != null && baseEntity.status == Status.SUCCESS) {
                            // The template address is handed to the view only on a SUCCESS status;
                            // other statuses fall back to the server's description, as in the save
                            // path.
                            view.onGetCertificationBookModel(baseEntity.data);
                        } else {
                            DGToastUtils.showLong(context, baseEntity != null ? baseEntity.descript : "获取模板失败！");
                        }
                        view.hideLoading();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if(view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null) {
                            return;
                        }
                        view.hideLoading();
                        DGToastUtils.showLong(context, "获取模板失败！");
                    }
                });
            }
        });
    }
}
