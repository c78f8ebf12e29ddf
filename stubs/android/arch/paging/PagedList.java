// Stand-in for the Paging library's PagedList: only its Config, read by FirestorePagingAdapter.
package android.arch.paging;

public class PagedList {
    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final int initialLoadSizeHint;

        private Config(int pageSize, int prefetchDistance, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static class Builder {
            private int pageSize;
            private int prefetchDistance;
            private int initialLoadSizeHint;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                // Fields left unset stay 0 here. The Paging library rejects a page size below 1
                // and fills the other two from the page size.
                return new Config(pageSize, prefetchDistance, initialLoadSizeHint);
            }
        }
    }
}
