<#-- The pieces all pages share: a page, a list (filter form + table filled from its data URL), a form that posts. -->
<#macro page title>
<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>${title}</title></head>
<body><p><a href="/">首页</a></p><h1>${title}</h1>
<#nested>
<script>
function send(url, form, done) {
  fetch(url, {method: 'POST', body: new URLSearchParams(new FormData(form))}).then(r => r.json()).then(d => {
    document.getElementById('msg').textContent = d.code === 0 ? '成功' : d.msg || d.data;
    if (d.code === 0 && done) done(d);
  });
  return false;
}
</script>
<p id="msg"></p>
</body></html>
</#macro>

<#-- filters and columns: [name, label] pairs; links: [label, url that the row id ends]; deleteUrl: posts id -->
<#macro list dataUrl columns filters=[] links=[] deleteUrl="">
<form id="filter" onsubmit="load(); return false;">
<#list filters as f><label>${f[1]} <input name="${f[0]}"></label> </#list>
<label>页 <input name="pageNumber" value="1" size="3"></label> <button>查询</button>
<#nested>
</form>
<table border="1"><thead><tr><#list columns as c><th>${c[1]}</th></#list><th>操作</th></tr></thead><tbody id="rows"></tbody></table>
<p id="total"></p>
<script>
const columns = [<#list columns as c>'${c[0]}'<#sep>,</#list>];
const links = [<#list links as l>['${l[0]}', '${l[1]?no_esc}']<#sep>,</#list>];
function load() {
  fetch('${dataUrl?no_esc}?' + new URLSearchParams(new FormData(document.getElementById('filter')))).then(r => r.json()).then(d => {
    const rows = Array.isArray(d.data) ? d.data : (d.data && d.data.result) || [];
    const body = document.getElementById('rows');
    body.innerHTML = '';
    rows.forEach(row => {
      const tr = body.insertRow();
      columns.forEach(c => tr.insertCell().textContent = row[c] == null ? '' : row[c]);
      const cell = tr.insertCell();
      links.forEach(l => { const a = document.createElement('a'); a.href = l[1] + row.id; a.textContent = l[0] + ' '; cell.appendChild(a); });
      <#if deleteUrl != "">
      const del = document.createElement('button');
      del.textContent = '删除';
      del.onclick = () => fetch('${deleteUrl}', {method: 'POST', body: new URLSearchParams({id: row.id})}).then(load);
      cell.appendChild(del);
      </#if>
    });
    document.getElementById('total').textContent = d.code === 0 ? '共 ' + (d.data.totalCount == null ? rows.length : d.data.totalCount) + ' 条' : d.msg;
  });
}
load();
</script>
</#macro>

<#-- fields: [name, label] pairs filled from values (a bean or a map); extra inputs go in the nested content -->
<#macro form action fields values={}>
<form onsubmit="return send('${action}', this);">
<#if values.id??><input type="hidden" name="id" value="${values.id?c}"></#if>
<#list fields as f><p><label>${f[1]} <input name="${f[0]}" value="<@show values[f[0]]/>"></label></p></#list>
<#nested>
<button>保存</button>
</form>
</#macro>

<#-- a value as text: dates as yyyy-MM-dd HH:mm:ss -->
<#macro show v=""><#if v?is_date_like>${v?string("yyyy-MM-dd HH:mm:ss")}<#elseif v?is_number>${v?c}<#elseif v?is_boolean>${v?c}<#else>${v}</#if></#macro>

<#-- a select of enum values (code/name properties or the given ones) -->
<#macro select name label options selected="" value="code" text="name">
<p><label>${label} <select name="${name}"><option value=""></option>
<#list options as o><option value="${o[value]}"<#if selected?has_content && selected?string == o[value]?string> selected</#if>>${o[text]?is_method?then(o[text](), o[text])}</option></#list>
</select></label></p>
</#macro>
