package unnamed

fun subtractRange(target: Long, deleted: Long): Long {
    var min = target.min
    var max = target.max
    if(deleted.intersects(target)) {
        //delete range contains target range
        if(deleted.contains(target)) {
            // A fully deleted target collapses so that min and max both equal deleted.min.
            min = deleted.min
            max = min
        //target range contains delete range
        } else if(target.contains(deleted)) {
            max -= deleted.length
        //intersecting start points
        } else if(deleted.contains(min)) {
            min = deleted.min
            max -= deleted.length
        //intersecting end points
        } else max = deleted.min
    //target range after delete range
    } else if(max > deleted.min) {
        min -= deleted.length
        max -= deleted.length
    }
    return min createRange max
}
