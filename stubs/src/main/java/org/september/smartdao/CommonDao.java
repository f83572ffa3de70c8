/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.smartdao;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;

import jakarta.annotation.PostConstruct;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.scripting.defaults.DefaultParameterHandler;
import org.apache.ibatis.session.SqlSessionFactory;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;
import org.september.smartdao.model.Order;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

/**
 * Named statements come from the MyBatis mapper XML (MyBatis builds the SQL, JDBC runs it, so it joins
 * Spring transactions); CRUD is generated from the entities' actable @Table/@Column annotations.
 */
@Component
public class CommonDao {
    private static final Map<Class<?>, Meta> METAS = new ConcurrentHashMap<>();

    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    @PostConstruct
    void hold() {
        CommonDaoHolder.commonDao = this;
    }

    // ---- named statements

    private List<Map<String, Object>> run(String statement, Object param, String before, String after, Object... extra) {
        MappedStatement ms = sqlSessionFactory.getConfiguration().getMappedStatement(statement);
        BoundSql bs = ms.getBoundSql(param);
        return jdbc.query(before + bs.getSql() + after, ps -> setParameters(ms, param, bs, ps, extra), new ColumnMapRowMapper());
    }

    private static void setParameters(MappedStatement ms, Object param, BoundSql bs, PreparedStatement ps, Object... extra) throws java.sql.SQLException {
        new DefaultParameterHandler(ms, param, bs).setParameters(ps);
        int i = bs.getParameterMappings().size();
        for (Object e : extra) {
            ps.setObject(++i, e);
        }
    }

    public <T> Page<T> findPageByParams(Class<T> clazz, Page<T> page, String statement, ParamMap pm) {
        page.setTotalCount(((Number) run(statement, pm, "SELECT COUNT(*) FROM (", ") t").get(0).values().iterator().next()).longValue());
        int offset = (page.getPageNumber() - 1) * page.getPageSize();
        page.setResult(toBeans(run(statement, pm, "", " LIMIT ?, ?", offset, page.getPageSize()), clazz));
        return page;
    }

    public <T> List<T> listByParams(Class<T> clazz, String statement, ParamMap pm) {
        return toBeans(run(statement, pm, "", ""), clazz);
    }

    /** rows as maps whose keys drop each '_' and upper-case the letter after it */
    public List<Map<String, Object>> listByParams(String statement, ParamMap pm) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : run(statement, pm, "", "")) {
            Map<String, Object> map = new LinkedHashMap<>();
            row.forEach((k, v) -> map.put(camelKey(k), v));
            rows.add(map);
        }
        return rows;
    }

    private static String camelKey(String label) {
        String[] parts = label.split("_");
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            sb.append(StrUtil.upperFirst(parts[i]));
        }
        return sb.toString();
    }

    public Map<String, Object> findOne(String statement, ParamMap pm) {
        List<Map<String, Object>> rows = listByParams(statement, pm);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count(String statement, ParamMap pm) {
        List<Map<String, Object>> rows = run(statement, pm, "", "");
        return rows.isEmpty() ? 0 : Convert.toInt(rows.get(0).values().iterator().next(), 0);
    }

    /** runs a statement that changes data or the schema; SQL errors are thrown */
    public int execute(String statement, ParamMap pm) {
        MappedStatement ms = sqlSessionFactory.getConfiguration().getMappedStatement(statement);
        if (ms.getSqlCommandType() == SqlCommandType.SELECT) {
            return run(statement, pm, "", "").size();
        }
        BoundSql bs = ms.getBoundSql(pm);
        return jdbc.update(bs.getSql(), ps -> setParameters(ms, pm, bs, ps));
    }

    // ---- CRUD from the entity annotations

    public <T> T get(Class<T> clazz, Object id) {
        Meta m = meta(clazz);
        List<T> rows = toBeans(jdbc.queryForList("SELECT * FROM `" + m.table + "` WHERE `" + m.column(m.id) + "` = ?", id), clazz);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int save(Object entity) {
        return save(entity, meta(entity.getClass()).table);
    }

    /** inserts the non-null columns (so column defaults apply) and writes a generated id back */
    public int save(Object entity, String tableName) {
        if (entity instanceof BaseEntity be && be.getAddtime() == null) {
            be.setAddtime(new Date());
        }
        return insert(entity, tableName, meta(entity.getClass()));
    }

    private int insert(Object entity, String table, Meta m) {
        Map<String, Object> values = m.values(entity, false, true);
        String sql = "INSERT INTO `" + table + "` (" + values.keySet().stream().map(c -> "`" + c + "`").collect(Collectors.joining(","))
                + ") VALUES (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
        if (m.id == null || m.get(m.id, entity) != null) {
            return jdbc.update(sql, values.values().toArray());
        }
        KeyHolder keys = new GeneratedKeyHolder();
        int n = jdbc.update(con -> {
            PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            int i = 0;
            for (Object v : values.values()) {
                ps.setObject(++i, v instanceof Date d ? new java.sql.Timestamp(d.getTime()) : v);
            }
            return ps;
        }, keys);
        ReflectionUtils.setField(m.id, entity, Convert.convert(m.id.getType(), keys.getKey()));
        return n;
    }

    /** writes the non-null fields by id */
    public int update(Object entity) {
        Meta m = meta(entity.getClass());
        return updateWhere(entity, m.table, false, m.column(m.id), m.get(m.id, entity));
    }

    /** writes every column by id, nulls included */
    public int updateWithNullFields(Object entity) {
        Meta m = meta(entity.getClass());
        return updateWhere(entity, m.table, true, m.column(m.id), m.get(m.id, entity));
    }

    public int updateByField(Class<?> clazz, String fieldName, Object value, Object values, boolean withNullFields) {
        return updateByField(clazz, fieldName, value, values, withNullFields, meta(clazz).table);
    }

    public int updateByField(Class<?> clazz, String fieldName, Object value, Object values, boolean withNullFields, String tableName) {
        return updateWhere(values, tableName, withNullFields, meta(clazz).column(fieldName), value);
    }

    private int updateWhere(Object entity, String table, boolean withNull, String whereColumn, Object whereValue) {
        if (whereValue == null) {
            throw new IllegalArgumentException("no value for " + whereColumn);
        }
        Map<String, Object> values = meta(entity.getClass()).values(entity, withNull, false);
        if (values.isEmpty()) {
            return 0;
        }
        List<Object> args = new ArrayList<>(values.values());
        args.add(whereValue);
        return jdbc.update("UPDATE `" + table + "` SET " + values.keySet().stream().map(c -> "`" + c + "` = ?").collect(Collectors.joining(","))
                + " WHERE `" + whereColumn + "` = ?", args.toArray());
    }

    /** removes the row */
    public int delete(Object entity) {
        Meta m = meta(entity.getClass());
        Object id = m.get(m.id, entity);
        if (id == null) {
            throw new IllegalArgumentException("delete without id");
        }
        return jdbc.update("DELETE FROM `" + m.table + "` WHERE `" + m.column(m.id) + "` = ?", id);
    }

    public <T> int batchInsert(Class<T> clazz, List<? extends T> rows) {
        int n = 0;
        for (T row : rows) {
            n += insert(row, meta(clazz).table, meta(row.getClass()));
        }
        return n;
    }

    // ---- by example: every non-null column of the example must match

    @SuppressWarnings("unchecked")
    public <T> List<T> listByExample(T example) {
        List<Object> args = new ArrayList<>();
        String where = where(example, args);
        return toBeans(jdbc.queryForList("SELECT * FROM `" + meta(example.getClass()).table + "`" + where, args.toArray()), (Class<T>) example.getClass());
    }

    public <T> T getByExample(T example) {
        List<T> rows = listByExample(example);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int countByExample(Object example) {
        List<Object> args = new ArrayList<>();
        String where = where(example, args);
        return jdbc.queryForObject("SELECT COUNT(*) FROM `" + meta(example.getClass()).table + "`" + where, Integer.class, args.toArray());
    }

    @SuppressWarnings("unchecked")
    public <T> Page<T> findPageByExample(Class<T> clazz, Page<T> page, T example, List<Order> orders) {
        List<Object> args = new ArrayList<>();
        String from = " FROM `" + meta(clazz).table + "`" + where(example, args);
        page.setTotalCount(jdbc.queryForObject("SELECT COUNT(*)" + from, Long.class, args.toArray()));
        String orderBy = orders == null || orders.isEmpty() ? "" : " ORDER BY " + orders.stream().map(o -> {
            if (!o.getColumn().matches("\\w+")) {
                throw new IllegalArgumentException("bad column " + o.getColumn());
            }
            return "`" + o.getColumn() + "` " + o.getDirection();
        }).collect(Collectors.joining(","));
        args.add((page.getPageNumber() - 1) * page.getPageSize());
        args.add(page.getPageSize());
        page.setResult(toBeans(jdbc.queryForList("SELECT *" + from + orderBy + " LIMIT ?, ?", args.toArray()), clazz));
        return page;
    }

    private String where(Object example, List<Object> args) {
        Map<String, Object> values = meta(example.getClass()).values(example, false, true);
        args.addAll(values.values());
        return values.isEmpty() ? "" : " WHERE " + values.keySet().stream().map(c -> "`" + c + "` = ?").collect(Collectors.joining(" AND "));
    }

    /** counts the rows whose fields hold the values, leaving out the row with id notId when it is given */
    int countByFields(Class<?> clazz, String[] fieldNames, Object[] values, Object notId) {
        Meta m = meta(clazz);
        List<Object> args = new ArrayList<>();
        List<String> terms = new ArrayList<>();
        for (int i = 0; i < fieldNames.length; i++) {
            terms.add("`" + m.column(fieldNames[i]) + "` = ?");
            args.add(values[i]);
        }
        if (notId != null) {
            terms.add("`" + m.column(m.id) + "` <> ?");
            args.add(notId);
        }
        return jdbc.queryForObject("SELECT COUNT(*) FROM `" + m.table + "` WHERE " + String.join(" AND ", terms), Integer.class, args.toArray());
    }

    public CommonDao getSqlHelper() {
        return this;
    }

    public String getTableName(Class<?> clazz) {
        return meta(clazz).table;
    }

    // ---- mapping

    private <T> List<T> toBeans(List<Map<String, Object>> rows, Class<T> clazz) {
        Meta m = meta(clazz);
        List<T> list = new ArrayList<>(rows.size());
        for (Map<String, Object> row : rows) {
            T bean = BeanUtils.instantiateClass(clazz);
            row.forEach((label, value) -> {
                Field f = m.byName.get(normal(label));
                if (f != null && value != null) {
                    ReflectionUtils.setField(f, bean, Convert.convert(f.getType(), value));
                }
            });
            list.add(bean);
        }
        return list;
    }

    private static String normal(String name) {
        return name.replace("_", "").toLowerCase();
    }

    private static Meta meta(Class<?> clazz) {
        return METAS.computeIfAbsent(clazz, Meta::new);
    }

    /** table, id and columns of an entity class, superclasses included, the subclass's field winning */
    private static class Meta {
        String table;
        Field id;
        final Map<Field, String> columns = new LinkedHashMap<>();
        final Map<String, Field> byName = new HashMap<>();

        Meta(Class<?> clazz) {
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                Table t = c.getAnnotation(Table.class);
                if (table == null && t != null) {
                    table = t.value().isEmpty() ? t.name() : t.value();
                }
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || byName.containsKey(normal(f.getName()))) {
                        continue;
                    }
                    ReflectionUtils.makeAccessible(f);
                    byName.put(normal(f.getName()), f);
                    Column col = f.getAnnotation(Column.class);
                    if (col != null && !Modifier.isTransient(f.getModifiers())) {
                        String name = !col.name().isEmpty() ? col.name() : !col.value().isEmpty() ? col.value() : StrUtil.toUnderlineCase(f.getName());
                        if (!columns.containsValue(name)) {
                            columns.put(f, name);
                            byName.putIfAbsent(normal(name), f);
                        }
                    }
                    if (id == null && (f.isAnnotationPresent(Id.class) || f.isAnnotationPresent(IsKey.class))) {
                        id = f;
                    }
                }
            }
            if (table == null) {
                table = StrUtil.toUnderlineCase(clazz.getSimpleName());
            }
        }

        String column(Field f) {
            return columns.get(f);
        }

        String column(String fieldName) {
            Field f = byName.get(normal(fieldName));
            return f != null && columns.containsKey(f) ? columns.get(f) : StrUtil.toUnderlineCase(fieldName);
        }

        Object get(Field f, Object bean) {
            return ReflectionUtils.getField(f, bean);
        }

        Map<String, Object> values(Object bean, boolean withNull, boolean withId) {
            Map<String, Object> values = new LinkedHashMap<>();
            columns.forEach((f, name) -> {
                Object v = get(f, bean);
                if ((v != null || withNull) && (withId || f != id)) {
                    values.put(name, v);
                }
            });
            return values;
        }
    }
}
