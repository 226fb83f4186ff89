// Stand-in for AndroidX AppCompat's activity (its AARs don't resolve with Maven): the screen uses only Activity's own members.
package androidx.appcompat.app

import android.app.Activity

/**
 * Empty Activity subclass, unlike AppCompat's, which extends FragmentActivity.
 */
open class AppCompatActivity : Activity()
