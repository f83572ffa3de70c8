<#import "/common/macros.ftlh" as m>
<#-- a statistics page: station (and time) filter, a table that the nested script fills from d.data with add([cells]) -->
<#macro stat title dataUrl times=true>
<@m.page title=title>
<form id="filter" onsubmit="load(); return false;">
<@m.select name="stationId" label="站点" options=stationList value="id" text="name"/>
<#if times><label>开始 <input name="startTimeStr"></label> <label>结束 <input name="endTimeStr"></label></#if>
<button>查询</button>
</form>
<table border="1"><tbody id="rows"></tbody></table>
<script>
function load() {
  fetch('${dataUrl}?' + new URLSearchParams(new FormData(document.getElementById('filter')))).then(r => r.json()).then(d => {
    const body = document.getElementById('rows');
    body.innerHTML = '';
    const add = cells => { const tr = body.insertRow(); cells.forEach(c => tr.insertCell().textContent = c); };
    if (d.code !== 0) { add([d.msg]); return; }
    <#nested>
  });
}
load();
</script>
</@m.page>
</#macro>
