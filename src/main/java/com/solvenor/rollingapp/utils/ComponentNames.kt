package com.solvenor.rollingapp.utils

import android.content.pm.ResolveInfo

object ComponentNames {

    private const val SEPARATOR = "/"

    /**
     * Lấy leaf class name (phần sau dấu `/` cuối cùng).
     * Ví dụ: "com.a/.R5" -> ".R5"
     */
    @JvmStatic
    fun substringAfterSlash(componentName: String?): String {
        val name = componentName.orEmpty()
        return name.substringAfterLast(SEPARATOR)
    }

    /**
     * So sánh componentName với packageName.
     * Quy tắc:
     *  - Nếu componentName có "/" → bỏ "/" rồi so bằng với packageName
     *  - Nếu KHÔNG có "/" → so bằng:
     *      equals(packageName)  hoặc  startsWith("$packageName.")
     */
    @JvmStatic
    fun matchesPackage(componentName: String?, packageName: String?): Boolean {
        if (componentName.isNullOrEmpty() || packageName.isNullOrEmpty()) return false
        return if (componentName.hasSlash()) {
            // The part before the slash is the package: "com.a/com.a.Main" matches "com.a".
            componentName.substringBefore(SEPARATOR) == packageName
        } else {
            // The trailing dot keeps prefixes apart: "com.a.Main" matches package "com.a", but
            // "com.ab" does not.
            componentName == packageName || componentName.startsWith("$packageName.")
        }
    }

    /**
     * Kiểm tra componentName có chứa dấu "/".
     */
    @JvmStatic
    fun String?.hasSlash(): Boolean = this?.contains(SEPARATOR) == true

    /**
     * So sánh componentName với app?.activityInfo?.name
     * Quy tắc:
     *  - Nếu componentName có dạng "pkg/Class" → so với "<packageName>/<activityName>"
     *  - Nếu KHÔNG có "/" → so trực tiếp với activityName (coi như là class name hoặc alias).
     */
    @JvmStatic
    fun matchesActivity(componentName: String?, app: ResolveInfo?): Boolean {
        if (componentName.isNullOrEmpty() || app == null) return false
        val info = app.activityInfo ?: return false

        // Both sides are full names: "com.a/com.a.Main" matches package "com.a" with activity
        // "com.a.Main".
        return if (componentName.hasSlash()) {
            // So full "package/activity"
            componentName == joinComponent(info.packageName, info.name)
        } else {
            // Không có "/", coi componentName chính là tên activity (class hoặc alias)
            componentName == info.name
        }
    }

    /**
     * Lấy componentName dạng "pkg/Class" từ ResolveInfo.
     * Ví dụ: "com.a/com.a.MainActivity"
     */
    @JvmStatic
    fun ResolveInfo?.toComponentName(): String {
        // A missing activityInfo gives "", which matchesActivity always rejects.
        val info = this?.activityInfo ?: return ""
        return joinComponent(info.packageName, info.name)
    }

    /**
     * Ghép package và activity thành componentName ("pkg/Class").
     */
    @JvmStatic
    fun joinComponent(packageName: String?, activityName: String?): String {
        // Null parts become empty, so two nulls give "/".
        return "${packageName.orEmpty()}$SEPARATOR${activityName.orEmpty()}"
    }

    /**
     * Bỏ "/" trong componentName để so sánh "không dấu gạch".
     * Ví dụ: "pkg/Class" -> "pkgClass"
     */
    @JvmStatic
    fun String?.removeSlashes(): String {
        return this.orEmpty().replace(SEPARATOR, "")
    }

    @JvmStatic
    fun findMatchingApp(componentName: String?, apps: List<ResolveInfo>): ResolveInfo? {
        // If several activities match, the first in list order wins.
        return apps.firstOrNull { matchesActivity(componentName, it) }
    }
}
