package unnamed;

final class PathFormatter {

  /**
   * Returns a JSON path string such as {@code $.name[0]} from the provided arrays.
   *
   * @param path The number of elements in the path.
   * @param pathTypes The type of each element: 1 or 2 for an array element, 3 to 5 for a named
   *     element.
   * @param pathNames The name of each named element, may contain nulls.
   * @param pathIndices The index of each array element.
   */
  static String formatPath(
      int path, int[] pathTypes, String[] pathNames, int[] pathIndices) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append('$');
    // Only the first path entries are read, so each array must be at least that long. For example,
    // types {3, 1}, names {"name", null} and indices {0, 0} give "$.name[0]".
    for (int pathIndex = 0; pathIndex < path; pathIndex++) {
      switch (pathTypes[pathIndex]) {
        case 1:
        case 2:
          stringBuilder.append('[').append(pathIndices[pathIndex]).append(']');
          break;
        case 3:
        case 4:
        case 5:
          stringBuilder.append('.');
          // A null name still emits the dot. Types outside 1 to 5 add nothing.
          if (pathNames[pathIndex] != null) {
            stringBuilder.append(pathNames[pathIndex]);
          }
          break;
        default:
          break;
      }
    }
    return stringBuilder.toString();
  }
}
