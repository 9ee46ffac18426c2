/*
 * Turns a search hit JSON object into a Hit by reading its "document" object and choosing the
 * result type from the keys it contains.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixvanex.live.models.search.Hit
import com.ixvanex.live.models.search.HorseResult
import com.ixvanex.live.models.search.PersonResult
import com.ixvanex.live.models.search.RaceResult
import java.lang.reflect.Type

class HitDeserializer : JsonDeserializer<Hit<*>?> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Hit<*>? {
        val jsonInner = json.asJsonObject["document"]

        // Keys are tried in the order age, meetingId, firstName, and the first match wins. With
        // none present, the value is Unit, which is still wrapped in a Hit.
        val any = when {
            jsonInner.asJsonObject.has("age") -> context?.deserialize<HorseResult>(
                jsonInner, HorseResult::class.java
            )

            jsonInner.asJsonObject.has("meetingId") -> context?.deserialize<RaceResult>(
                jsonInner, RaceResult::class.java
            )

            jsonInner.asJsonObject.has("firstName") -> context?.deserialize<PersonResult>(
                jsonInner, PersonResult::class.java
            )

            else -> Unit
        }

        // Null comes back only when the chosen deserialization yields null, as when context is
        // null.
        return if (any != null) Hit(any) else null
    }
}
