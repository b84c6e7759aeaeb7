/*
 * Abstract type exposing an id and a count, with a generic builder for the count.
 */
package unnamed;

public abstract class ItemSpec {

  public abstract static class Builder<B> {

    public abstract B setCount(int count);
  }

  public abstract String getId();

  public abstract int getCount();
}
