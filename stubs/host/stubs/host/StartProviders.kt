// Part of the Robolectric host: Android starts the content providers a manifest declares before
// Application.onCreate (FirebaseInitProvider creates the default FirebaseApp there); Robolectric
// doesn't, so this shadow does it. Robolectric also keeps static state from one test's app to the
// next, where a device starts a new process: Koin's global context is stopped first.
// robolectric.properties names this shadow for every run.
package stubs.host

import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(Instrumentation::class)
class StartProviders : ShadowInstrumentation() {
    @RealObject
    lateinit var real: Instrumentation

    @Implementation
    fun callApplicationOnCreate(app: Application) {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
        }
        Shadow.directlyOn<Any?, Instrumentation>(
            real, Instrumentation::class.java, "callApplicationOnCreate", ClassParameter.from(Application::class.java, app)
        )
    }
}
