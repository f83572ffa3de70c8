<#import "/common/macros.ftlh" as m>
<@m.page title="指挥调度">
<p>地图中心 ${longitude}, ${latitude}，缩放 ${level}；严重超载阈值 省内${overBottom}% 省外${overBottom2}%；自 ${startTime} 起</p>
<h2>站点</h2><table border="1" id="stations"></table>
<h2>执法人员</h2><table border="1" id="users"></table>
<h2>预警车辆</h2><table border="1" id="warns"></table>
<h2>源头企业</h2><table border="1" id="companies"></table>
<script>
let stations = [], users = [];
function fill(id, rows, cols, extra) {
  const t = document.getElementById(id);
  t.innerHTML = '<tr>' + cols.map(c => '<th>' + c[1] + '</th>').join('') + (extra ? '<th>操作</th>' : '') + '</tr>';
  rows.forEach(r => { const tr = t.insertRow(); cols.forEach(c => tr.insertCell().textContent = r[c[0]] == null ? '' : r[c[0]]); if (extra) extra(tr.insertCell(), r); });
}
function metres(a, b) {
  const rad = Math.PI / 180, x = (b.longitude - a.longitude) * rad * Math.cos((a.latitude + b.latitude) / 2 * rad), y = (b.latitude - a.latitude) * rad;
  return Math.round(Math.sqrt(x * x + y * y) * 6371000);
}
function dispatch(cell, w) {
  const s = stations.find(s => s.stationId === w.stationId), online = users.filter(u => u.online === 1);
  if (!s || !online.length) return;
  const info = online.map(u => u.id + ',' + u.realname + ',' + metres(s, u)).join(';');
  const a = document.createElement('a');
  a.href = '/judgment/chooseCatchUser?' + new URLSearchParams({userinfo: info, plate: w.plateNumber, station: w.station, id: w.id});
  a.textContent = '派人拦截';
  cell.appendChild(a);
}
const post = (url, body) => fetch(url, {method: 'POST', body: new URLSearchParams(body)}).then(r => r.json()).then(d => d.data || []);
Promise.all([post('/judgment/stationLocations', {}), post('/judgment/userLocations', {})]).then(([s, u]) => {
  stations = s; users = u;
  s.forEach(x => x.cameras = (x.cameraDevices || []).map(d => d.name).join(', '));
  fill('stations', s, [['stationName','站点'],['longitude','经度'],['latitude','纬度'],['todayCount','过车'],['todayOverCount','超载'],['cameras','摄像头']]);
  fill('users', u, [['realname','姓名'],['phone','电话'],['longitude','经度'],['latitude','纬度'],['online','在线'],['lastUploadTime','上报时间']]);
  return post('/judgment/listWarnData', {overBottom: '${overBottom}', overBottom2: '${overBottom2}', startTime: '${startTime}'});
}).then(w => fill('warns', w, [['station','站点'],['plateNumber','车牌号'],['passTime','过车时间'],['axelCount','轴数'],['overWeightRate','超限率'],['serious','严重超载'],['blackListFlag','黑名单']], dispatch));
post('/judgment/listAllSourceCompany', {}).then(c => fill('companies', c, [['name','名称'],['address','地址'],['telephone','电话'],['longitude','经度'],['latitude','纬度']]));
</script>
</@m.page>
