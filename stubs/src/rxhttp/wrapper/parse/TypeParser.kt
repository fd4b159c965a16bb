// Stand-in for RxHttp's TypeParser (rxhttp, which no registry serves): a parser that knows its type argument.
package rxhttp.wrapper.parse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Unlike RxHttp's, takes no Type argument; types come only from a subclass.
 */
abstract class TypeParser<T> : Parser<T> {

    /** 子类（匿名类）声明的类型参数 */
    val types: Array<Type> = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
}

interface Parser<T> {
    fun onParse(response: okhttp3.Response): T
}
