/*
 * Adapts a Kotlin function from WelcomeDto to Welcome into an RxJava Func1 for use with map.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.Welcome
import nz.co.alvorio.android.services.dto.WelcomeDto
import rx.functions.Func1

class WelcomeMapper(private val f: (WelcomeDto) -> Welcome) : Func1<WelcomeDto, Welcome> {
    override fun call(t: WelcomeDto): Welcome {
        return f.invoke(t)
    }
}
