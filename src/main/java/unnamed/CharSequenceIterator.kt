/*
 * Adapts the range [beginIndex, endIndex) of a CharSequence to java.text.CharacterIterator. A
 * single mutable index moves within that range. endIndex is itself a valid position, and reading
 * there returns DONE.
 */
package unnamed

import java.text.CharacterIterator

internal class CharSequenceIterator(
    private val text: CharSequence,
    private val beginIndex: Int,
    private val endIndex: Int
) : CharacterIterator {

  private var index = beginIndex

  override fun clone(): Any {
    return CharSequenceIterator(text, beginIndex, endIndex).also { it.index = index }
  }

  override fun current(): Char {
    return if (index == endIndex) CharacterIterator.DONE else text[index]
  }

  override fun first(): Char {
    index = beginIndex
    return current()
  }

  override fun getBeginIndex(): Int {
    return beginIndex
  }

  override fun getEndIndex(): Int {
    return endIndex
  }

  override fun getIndex(): Int {
    return index
  }

  override fun last(): Char {
    return if (beginIndex == endIndex) {
      index = endIndex
      CharacterIterator.DONE
    } else {
      index = endIndex - 1
      text[index]
    }
  }

  override fun next(): Char {
    index++
    return if (index >= endIndex) {
      index = endIndex
      CharacterIterator.DONE
    } else {
      text[index]
    }
  }

  override fun previous(): Char {
    // At beginIndex the index stays put and DONE is returned, unlike next, which advances before
    // checking.
    return if (index <= beginIndex) {
      CharacterIterator.DONE
    } else {
      index--
      text[index]
    }
  }

  override fun setIndex(position: Int): Char {
    // position may equal endIndex, which reads as DONE, but may not go past either bound.
    if (position > endIndex || beginIndex > position) {
      throw IllegalArgumentException("invalid position")
    }
    index = position
    return current()
  }
}
