package top.welbevex.cache;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * 包装了Map，用于储存缓存
 *
 * @param <KEY>   缓存key,需要正确重写hashCode和equals
 * @param <VALUE> 缓存value
 */
public interface CacheStore<KEY, VALUE> {
    /**
     * 根据key获取value,不存在时，返回null
     *
     * @param key 不能为空
     */
    VALUE get(KEY key);

    /**
     * 查找key对应的value。在任何情况下，一定返回VALUE
     *
     * @param key    不能为空
     * @param loader 加载逻辑
     */
    VALUE demand(KEY key, Function<KEY, VALUE> loader);

    /**
     * 查找key对应的value。在任何情况下，一定返回VALUE
     *
     * @param key     不能为空
     * @param loader  加载逻辑
     */
    VALUE demand(KEY key, Function<KEY, VALUE> loader, long timeout, TimeUnit unit);

    /**
     * 放置缓存。无论缓存key是否存在
     *
     * @param key   不能为空
     */
    void put(KEY key, VALUE value);

    /**
     * Same as put(key, value), but with a timeout counted in the given unit; for example, timeout
     * 5 with TimeUnit.SECONDS means five seconds, and 5000 with TimeUnit.MILLISECONDS means the
     * same span.
     */
    void put(KEY key, VALUE value, long timeout, TimeUnit unit);

    /**
     * 如果缓存键不存在，则放置缓存
     *
     * @return false，表示未存储  true表示已存储
     */
    boolean set(KEY key, VALUE value);

    /**
     * 如果缓存键不存在，则放置缓存
     *
     * @return false，表示未存储  true表示已存储
     */
    boolean set(KEY key, VALUE value, long timeout, TimeUnit unit);

    /**
     * 如果缓存键存在，就补充缓存
     */
    void supply(KEY key, VALUE value);

    /**
     * 缓存是否存在
     */
    boolean contains(KEY key);

    /**
     * 删除缓存，并返回被删除的缓存value
     */
    VALUE remove(KEY key);

    /**
     * 清除所有缓存
     */
    void clear();

    /**
     * 转成Map
     */
    Map<KEY, VALUE> toMap();

    /**
     * @return 缓存数量
     */
    int size();

}
