// Stand-in for the in-house async.core module (not served): the handle of a running network
// call. Its callers override ApiObserver.onStart(Disposable) with this name, so it is the same
// type as RxJava's Disposable.
package async.core.disposable

typealias NetworkDisposable = io.reactivex.disposables.Disposable
