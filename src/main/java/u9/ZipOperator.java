package u9;

import io.reactivex.functions.Function;

/**
 * The combining step of a zip (what RxJava keeps in its internal SingleZipArray): zipper turns
 * one value from each zipped source, in source order, into the result.
 */
public final class ZipOperator<R> {

    public final Function<? super Object[], ? extends R> zipper;

    public ZipOperator(Function<? super Object[], ? extends R> zipper) {
        this.zipper = zipper;
    }
}
