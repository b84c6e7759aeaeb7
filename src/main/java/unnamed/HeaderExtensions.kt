package unnamed

public fun HeadersProvider2.setContentType(contentType: MediaType2): Unit = headers.put(HeaderRules.contentTypeHeader, contentType.toString())

public fun HeadersProvider2.setHeader(key: String, value: Any?) {
    // Null values are skipped, so no header entry is written for them.
    if(value!=null){
        headers.put(key, value.toString())
    }
}
