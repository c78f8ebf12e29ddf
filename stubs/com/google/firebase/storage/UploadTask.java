// Stand-in for Firebase Storage's UploadTask: only its TaskSnapshot (putFile answers a Task of it).
package com.google.firebase.storage;

public class UploadTask {
    public static class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }
}
