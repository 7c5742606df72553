/*
 * Exposes the signatures of a PackageInfo to Java callers as a static method.
 */
package unnamed

import android.content.pm.PackageInfo
import android.content.pm.Signature

object fix {
    @JvmStatic
    fun getSignatures(info: PackageInfo): Array<Signature> = info.signatures
}
