/*
 * Declares a subclass of the AndroidX FileProvider that adds no behaviour of its own.
 */
package cn.solnoto.match.versioncheck;

import androidx.core.content.FileProvider;

public class VersionFileProvider extends FileProvider {
}
