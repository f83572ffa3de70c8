<#import "/case/statistics/stat.ftlh" as s>
<@s.stat title="30天立案趋势" dataUrl="/case/statistics/caseRegisterByDayData" times=false>
Object.entries(d.data.map).forEach(add);
add(['合计', d.data.total]);
</@s.stat>
