<#import "/case/statistics/stat.ftlh" as s>
<@s.stat title="30天结案趋势" dataUrl="/case/statistics/caseCloseByDayData" times=false>
Object.entries(d.data.map).forEach(add);
add(['合计', d.data.total]);
</@s.stat>
