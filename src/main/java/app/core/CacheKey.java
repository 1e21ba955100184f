/*
 * Cache key that combines a place identity, an optional tag and a cache mode, with equality and
 * hashing based on all three values.
 */
package app.core;

public final class CacheKey extends KeyBase {
   public final PlaceIdentity target;
   public final String tag;
   public final CacheMode kind;

   public CacheKey(PlaceIdentity target, String tag, CacheMode kind) {
      super(null);
      this.target = target;
      this.tag = tag;
      this.kind = kind;
   }

   public final PlaceIdentity getTarget() {
      return this.target;
   }

   public final CacheMode getKind() {
      return this.kind;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CacheKey)) {
         return false;
      } else {
         CacheKey otherKey = (CacheKey)other;
         // Target and tag are compared null-safely through Checks.areEqual. Kind is compared by
         // reference.
         return Checks.areEqual(this.target, otherKey.target) && Checks.areEqual(this.tag, otherKey.tag) && this.kind == otherKey.kind;
      }
   }

   @Override
   public int hashCode() {
      // Target and kind must be non-null, or hashing throws NullPointerException. A null tag
      // hashes as 0. With hashes 1, 2 and 3 the result is (1*31+2)*31+3 = 1026.
      int targetHash = this.target.hashCode();
      String tagValue = this.tag;
      int tagHash = tagValue != null ? tagValue.hashCode() : 0;
      return (targetHash * 31 + tagHash) * 31 + this.kind.hashCode();
   }
}
