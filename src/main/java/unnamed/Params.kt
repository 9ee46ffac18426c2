package unnamed

data class Params(
    var mediaId: String,
    var operatorName: String,
    var meetingNumber: Int,
    var raceNumber: Int,
    var raceDate: String,
    var device: String,
    var path: String,
    var sid: String,
    var cid: String,
    var odd: String,
    var actor1: Int
) {
    // Method to return the query parameters as a map
    fun getQueryParams(): Map<String, Any> {
        // Return a map with all the query parameters
        return mapOf(
            "mediaId" to mediaId,
            "operator" to operatorName,
            "meetingNumber" to meetingNumber,
            "raceNumber" to raceNumber,
            "raceDate" to raceDate,
            "device" to device,
            "path" to path,
            "sid" to sid,
            "cid" to cid,
            "odd" to odd,
            "actor1" to actor1
        )
    }
}
