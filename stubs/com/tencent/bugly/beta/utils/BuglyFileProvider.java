// Stand-in for Bugly's own FileProvider (see Beta): hands the downloaded APK to the installer.
package com.tencent.bugly.beta.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
