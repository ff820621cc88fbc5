/*
 * Keeps a process-wide cache of business permission items keyed by configCode. loadPermissions
 * fetches them through a request callback and fills the map, cleanCache empties it, and isLimit
 * reads one entry. Until a successful response arrives, hasCache is false and isLimit returns
 * false for every key.
 */
package com.prinetor.textile.common.utils;

import com.prinetor.textile.common.model.PermissionItem;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

    private static Map<String, PermissionItem> permissionMpa = new HashMap<>();

    public static void loadPermissions() {
        ApiManager.getBusinessPermission(new RequestCallBack<BaseEntity<List<PermissionItem>>>() {
            @Override
            public void onSuccess(BaseEntity<List<PermissionItem>> entity) {
                List<PermissionItem> result = entity.data;
                if (result != null && result.size() > 0) {
                    for (PermissionItem permissionItem : result) {
                        // A duplicate configCode keeps the last item, and nothing is removed here,
                        // so keys from an earlier load survive unless cleanCache runs first.
                        permissionMpa.put(permissionItem.configCode, permissionItem);
                    }
                } else {
                    Logger.e("Permission", "无业务权限");
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("Permission", "获取业务的权限失败:" + e);
            }
        });
    }

    public static void cleanCache() {
        permissionMpa.clear();
    }

    public static boolean hasCache() {
        return permissionMpa.size() > 0;
    }

    public static boolean isLimit(String key) {
        PermissionItem permissionItem = permissionMpa.get(key);
        if (permissionItem != null) {
            // Only the exact value "on" counts; a missing key or any other value gives false.
            return "on".equals(permissionItem.value);
        }
        return false;
    }
}
